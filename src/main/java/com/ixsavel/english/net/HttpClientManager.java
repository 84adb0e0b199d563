package com.ixsavel.english.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixsavel.english.MainApplication;
import com.ixsavel.english.R;
import com.ixsavel.english.common.AppConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one OkHttp client and Retrofit instance. Every request whose header urlname is set, and every
 * address on a 203.0.113.x host, is sent to the scheme, host and port of R.string.server_url; the
 * login token goes out in the accesstoken header.
 */
public class HttpClientManager {

    private static HttpClientManager instance;
    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    private HttpClientManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    HttpUrl url = request.url();
                    if (request.header("urlname") != null || isFixedHost(url)) {
                        builder.removeHeader("urlname").url(toServer(url));
                    }
                    String token = AppConfig.getInstance().getToken();
                    if (token != null) {
                        builder.header("accesstoken", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        final Handler handler = new Handler(Looper.getMainLooper());
        Executor mainExecutor = handler::post;
        retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl())
                .client(okHttpClient)
                .callbackExecutor(mainExecutor)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The argument is not used (callers pass null).
     */
    public static synchronized HttpClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public HttpClientManager getClient() {
        return this;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * The address moved to the server setting when its host is a 203.0.113.x one; others unchanged.
     */
    public static String toServer(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed != null && isFixedHost(parsed) ? toServer(parsed).toString() : url;
    }

    private static boolean isFixedHost(HttpUrl url) {
        return url.host().startsWith("203.0.113.");
    }

    private static HttpUrl toServer(HttpUrl url) {
        HttpUrl server = HttpUrl.get(serverUrl());
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    private static String serverUrl() {
        return MainApplication.getInstance().getString(R.string.server_url);
    }
}
