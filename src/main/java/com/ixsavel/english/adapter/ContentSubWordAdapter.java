package com.ixsavel.english.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.ContentEntity;

/**
 * Preview row of a word item: its first picture, the word and its translation.
 */
public class ContentSubWordAdapter extends BaseQuickAdapter<ContentEntity.ItemsBean, BaseViewHolder> {
    private Context context;

    public ContentSubWordAdapter(Context context) {
        super(R.layout.layout_content_sub_word_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentEntity.ItemsBean item) {
        boolean hasImage = item.getImages().size() > 0;
        helper.setGone(R.id.iv_img, !hasImage);
        if (hasImage) {
            GlideApp.with(context).load("http://203.0.113.10:7003" + item.getImages().get(0))
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
        helper.setText(R.id.tv_word, item.getContents().get(0).getWord());
        helper.setText(R.id.tv_word_transfer, item.getContents().get(0).getWordtransfer());
    }
}
