package com.ixsavel.english.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.ixsavel.english.adapter.provider.ReadTaskSProvider;
import com.ixsavel.english.adapter.provider.VideoTaskSProvider;
import com.ixsavel.english.entity.StuWorkEntity;

import java.util.List;

/**
 * The student's work list: reading works (type 1) and video works (type 2) each drawn by their
 * own provider. Implements LoadMoreModule so the list can page.
 */
public class ActivityItemSAdapter extends BaseProviderMultiAdapter<StuWorkEntity> implements LoadMoreModule {

    public ActivityItemSAdapter(Context context) {
        super(null);
        addItemProvider(new ReadTaskSProvider(context));
        addItemProvider(new VideoTaskSProvider(context));
    }

    @Override
    protected int getItemType(List<? extends StuWorkEntity> data, int position) {
        return data.get(position).getType();
    }
}
