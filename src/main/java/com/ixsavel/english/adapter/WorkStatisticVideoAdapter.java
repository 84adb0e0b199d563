/*
 * Binds rows of a per-student score table for video work. Each row shows an avatar, the student's
 * name, a letter grade, a star rating and an excellent marker. Whether a grade letter is present
 * decides which set of values the row gets. Both branches set the level text, the marker and the
 * rating, so a recycled row starts clean.
 */
package com.ixsavel.english.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.WorkStatisticEntity;

public class WorkStatisticVideoAdapter extends BaseQuickAdapter<WorkStatisticEntity.ScoredetailsBean, BaseViewHolder> {
    private Context context;

    /**
     * The base adapter starts with a null list, so rows are supplied later; the context is kept
     * for Glide.
     */
    public WorkStatisticVideoAdapter(Context context) {
        super(R.layout.layout_work_statistic_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkStatisticEntity.ScoredetailsBean item) {

        // The avatar path is appended to a fixed server base, circle-cropped, with the default
        // header image while loading and on failure.
        GlideApp.with(context).load("http://203.0.113.10:9041"+item.getStuheaderimg()).circleCrop()
                .placeholder(R.drawable.ic_default_header).error(R.drawable.ic_default_header)
                .into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_stuname, item.getStuname());
        TextView tvLevel = helper.getView(R.id.tv_level);
        // TextUtils.isEmpty treats both null and "" as empty, so either one takes the "-" branch,
        // while "B" shows B with its stars.
        String scorelevel = item.getScorelevel();
        // A null or empty level is shown as "-" with no stars and no excellent marker (a recycled
        // row may hold another student's).
        if (!TextUtils.isEmpty(scorelevel)) {
            tvLevel.setText(scorelevel);
            AppCompatRatingBar ratingbar = helper.getView(R.id.rating);
            // The marker is hidden unless isIsexcellent is true.
            helper.setGone(R.id.iv_great,!item.isIsexcellent());
            // 设置星级
            ratingbar.setRating(item.getStars());


        } else {
            tvLevel.setText("-");
            helper.setGone(R.id.iv_great, true);
            ((AppCompatRatingBar) helper.getView(R.id.rating)).setRating(0);
        }
    }
}
