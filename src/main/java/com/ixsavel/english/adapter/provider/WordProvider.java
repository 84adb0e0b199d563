/*
 * Binds a content row whose layout holds a nested RecyclerView, registered under view type 1. On
 * each bind the row's sub-items from ContentEntity.getItems are handed to a fresh
 * ContentSubWordAdapter. The nested adapter then draws each word, and clicks here do nothing while
 * long clicks are reported as handled.
 */
package com.ixsavel.english.adapter.provider;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.ContentSubWordAdapter;
import com.ixsavel.english.entity.ContentEntity;

public class WordProvider extends BaseItemProvider<ContentEntity> {

    private Context context;

    public WordProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        //1. 设置Item的布局
        return R.layout.layout_content_word;
    }

    @Override
    public void convert(BaseViewHolder helper, final ContentEntity item) {
        //2. 绑定数据
        RecyclerView recyclerView = helper.getView(R.id.list_data);
        // Each bound row gets its own adapter, so rows shown together keep their own words.
        ContentSubWordAdapter adapter = new ContentSubWordAdapter(context);
        recyclerView.setAdapter(adapter);

        // setNewInstance gives the nested list the item's own sub-item list as its data.
        adapter.setNewInstance(item.getItems());
    }


    @Override
    public void onClick(BaseViewHolder helper, View view, ContentEntity data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, View view, ContentEntity data, int position) {
        return true;
    }
}
