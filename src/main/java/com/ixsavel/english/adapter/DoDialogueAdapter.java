package com.ixsavel.english.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.ContentEntity;

/**
 * The lines of the dialogue being practised. The current line is highlighted, a line shows its
 * score once it has one, and iv_play speaks the line.
 */
public class DoDialogueAdapter extends BaseQuickAdapter<ContentEntity.ContentsBean, BaseViewHolder> {
    private Context context;

    public DoDialogueAdapter(Context context) {
        super(R.layout.layout_do_dialogue_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentEntity.ContentsBean item) {
        helper.setText(R.id.tv_words, item.getWords());
        helper.setTextColor(R.id.tv_words, context.getResources().getColor(
                item.isCurrent() ? R.color.text_color_main : R.color.text_color_sure));
        helper.setGone(R.id.tv_score, item.getScore() == null);
        if (item.getScore() != null) {
            helper.setText(R.id.tv_score, item.getScore() + "");
        }
    }
}
