package com.ixsavel.english.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.MyWorkStatisticEntity;

/**
 * The student's own reading statistics, one row per work: its number, then the score and stars,
 * or "-" while it has no score.
 */
public class MyWorkStatisticReadAdapter extends BaseQuickAdapter<MyWorkStatisticEntity.WorkdetailsBean, BaseViewHolder> {
    private Context context;

    public MyWorkStatisticReadAdapter(Context context) {
        super(R.layout.layout_work_statistic_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyWorkStatisticEntity.WorkdetailsBean item) {
        helper.setGone(R.id.iv_header, true);
        helper.setText(R.id.tv_stuname, "练习" + item.getIndex());
        TextView tvLevel = helper.getView(R.id.tv_level);
        AppCompatRatingBar ratingbar = helper.getView(R.id.rating);

        int score = item.getScore();
        if (item.isIssubmit() && score > 0) {
            tvLevel.setText(score + "");
            ratingbar.setRating(item.getStars());
        } else {
            tvLevel.setText("-");
            ratingbar.setRating(0);
        }
    }
}
