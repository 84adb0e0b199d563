package com.ixsavel.english.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.ContentEntity;

/**
 * Preview row of a paragraph item: the paragraph and its translation.
 */
public class ContentSubParagrahAdapter extends BaseQuickAdapter<ContentEntity.ItemsBean, BaseViewHolder> {
    private Context context;

    public ContentSubParagrahAdapter(Context context) {
        super(R.layout.layout_content_sub_paragrah_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentEntity.ItemsBean item) {
        helper.setText(R.id.tv_paragraph, item.getContents().get(0).getParagraph());
        helper.setText(R.id.tv_paragraph_transfer, item.getContents().get(0).getParagraphtransfer());
    }
}
