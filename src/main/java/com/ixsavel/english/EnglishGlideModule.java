package com.ixsavel.english;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * Makes Glide generate GlideApp, and loads images through the app's OkHttp client, so that image
 * addresses go where the server setting says.
 */
@GlideModule
public final class EnglishGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(com.ixsavel.english.net.HttpClientManager.getInstance(context).getOkHttpClient()));
    }
}
