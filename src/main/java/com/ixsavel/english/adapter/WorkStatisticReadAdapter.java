/*
 * Binds rows of a per-student score table for read work. Each row shows a circular avatar, the
 * student's name, a numeric score and a star rating. A score above zero shows the number and the
 * bean's stars; any other score shows "-" and clears the rating.
 */
package com.ixsavel.english.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.WorkStatisticEntity;

public class WorkStatisticReadAdapter extends BaseQuickAdapter<WorkStatisticEntity.ScoredetailsBean, BaseViewHolder> {
    private Context context;

    /**
     * The base adapter starts with a null list, so rows are supplied later; the context is kept
     * for Glide.
     */
    public WorkStatisticReadAdapter(Context context) {
        super(R.layout.layout_work_statistic_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkStatisticEntity.ScoredetailsBean item) {
        // The avatar path is appended to a fixed server base; the default header image is shown
        // while loading and on failure.
        GlideApp.with(context).load("http://203.0.113.10:9041"+item.getStuheaderimg()).circleCrop()
                .placeholder(R.drawable.ic_default_header).error(R.drawable.ic_default_header)
                .into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_stuname, item.getStuname());
        TextView tvLevel = helper.getView(R.id.tv_level);

        int score = item.getScore();
        // Only a positive score shows the number and sets the stars. A score of 0 or below shows
        // "-" and no stars (a recycled row may hold another student's stars).
        if (score > 0) {

            tvLevel.setText(score + "");
            AppCompatRatingBar ratingbar = helper.getView(R.id.rating);
            // The star count comes from its own field, not from the score, so for example a score
            // of 85 shows whatever stars the bean carries.
            ratingbar.setRating(item.getStars());


        } else {
            tvLevel.setText("-");
            ((AppCompatRatingBar) helper.getView(R.id.rating)).setRating(0);
        }

    }
}
