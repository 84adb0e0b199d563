package com.ixsavel.english.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.ixsavel.english.adapter.provider.ReadTaskTProvider;
import com.ixsavel.english.adapter.provider.VideoTaskTProvider;
import com.ixsavel.english.entity.TeachWorkEntity;

import java.util.List;

/**
 * The teacher's work list: reading works (type 1) and video works (type 2) each drawn by their
 * own provider. Implements LoadMoreModule so the list can page.
 */
public class ActivityItemTAdapter extends BaseProviderMultiAdapter<TeachWorkEntity> implements LoadMoreModule {

    public ActivityItemTAdapter(Context context) {
        super(null);
        addItemProvider(new ReadTaskTProvider(context));
        addItemProvider(new VideoTaskTProvider(context));
    }

    @Override
    protected int getItemType(List<? extends TeachWorkEntity> data, int position) {
        return data.get(position).getType();
    }
}
