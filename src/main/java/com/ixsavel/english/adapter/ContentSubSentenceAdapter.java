package com.ixsavel.english.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.ContentEntity;

/**
 * Preview row of a sentence item: the sentence and its translation.
 */
public class ContentSubSentenceAdapter extends BaseQuickAdapter<ContentEntity.ItemsBean, BaseViewHolder> {
    private Context context;

    public ContentSubSentenceAdapter(Context context) {
        super(R.layout.layout_content_sub_sentence_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentEntity.ItemsBean item) {
        helper.setText(R.id.tv_sentence, item.getContents().get(0).getSentence());
        helper.setText(R.id.tv_sentence_transfer, item.getContents().get(0).getSentencetransfer());
    }
}
