/*
 * Binds rows of per-content statistics for a piece of work. Each row shows a content text and its
 * score, on a background that alternates by row position.
 */
package com.ixsavel.english.adapter;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.WorkStatisticEntity;

public class WorkStatisticContentAdapter extends BaseQuickAdapter<WorkStatisticEntity.ContentdetailsBean, BaseViewHolder> {
    private Context context;
    /**
     * The base adapter starts with a null list, so rows are supplied later; the context is kept to
     * resolve colours.
     */
    public WorkStatisticContentAdapter(Context context) {
        super(R.layout.layout_work_statistic_content_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkStatisticEntity.ContentdetailsBean item) {
        ConstraintLayout view = helper.getView(R.id.layout_root);
        // Even positions (0, 2, 4) are gray and odd ones white; both branches set a colour, so
        // recycled rows keep the stripe correct.
        if (helper.getAdapterPosition() % 2 == 0) {
            view.setBackgroundColor(context.getResources().getColor(R.color.gray));

        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.tv_content, item.getContent());
        // Concatenating with an empty string turns the score into its decimal text before it is
        // shown.
        helper.setText(R.id.tv_score, item.getAvailscore()+"");

    }
}
