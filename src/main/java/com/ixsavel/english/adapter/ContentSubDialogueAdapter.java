package com.ixsavel.english.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.ContentEntity;

/**
 * Preview row of a dialogue item: its lines, one per text line.
 */
public class ContentSubDialogueAdapter extends BaseQuickAdapter<ContentEntity.ItemsBean, BaseViewHolder> {
    private Context context;

    public ContentSubDialogueAdapter(Context context) {
        super(R.layout.layout_content_sub_dialogue_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentEntity.ItemsBean item) {
        StringBuilder words = new StringBuilder();
        for (ContentEntity.ContentsBean bean : item.getContents()) {
            if (words.length() > 0) {
                words.append("\n");
            }
            words.append(bean.getWords());
        }
        helper.setText(R.id.tv_words, words.toString());
    }
}
