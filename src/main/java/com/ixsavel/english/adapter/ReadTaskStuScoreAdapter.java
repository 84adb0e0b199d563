package com.ixsavel.english.adapter;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.StuworkScoresEntity;

/**
 * One student's score per content item of a reading work, as "score/available", in rows of
 * alternating colour.
 */
public class ReadTaskStuScoreAdapter extends BaseQuickAdapter<StuworkScoresEntity.ItemsBean, BaseViewHolder> {
    private Context context;

    public ReadTaskStuScoreAdapter(Context context) {
        super(R.layout.layout_work_statistic_content_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StuworkScoresEntity.ItemsBean item) {
        ConstraintLayout view = helper.getView(R.id.layout_root);
        if (helper.getAdapterPosition() % 2 == 0) {
            view.setBackgroundColor(context.getResources().getColor(R.color.gray));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_score, item.getStuscore() + "/" + item.getAvailscore());
    }
}
