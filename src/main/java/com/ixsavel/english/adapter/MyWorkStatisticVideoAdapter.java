package com.ixsavel.english.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.MyWorkStatisticEntity;

/**
 * The student's own video statistics, one row per work: its number, then the level, stars and
 * excellent mark, or "-" while it has no level.
 */
public class MyWorkStatisticVideoAdapter extends BaseQuickAdapter<MyWorkStatisticEntity.WorkdetailsBean, BaseViewHolder> {
    private Context context;

    public MyWorkStatisticVideoAdapter(Context context) {
        super(R.layout.layout_work_statistic_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyWorkStatisticEntity.WorkdetailsBean item) {
        helper.setGone(R.id.iv_header, true);
        helper.setText(R.id.tv_stuname, "练习" + item.getIndex());
        TextView tvLevel = helper.getView(R.id.tv_level);
        AppCompatRatingBar ratingbar = helper.getView(R.id.rating);
        String scorelevel = item.getScorelevel();
        if (!TextUtils.isEmpty(scorelevel)) {
            tvLevel.setText(scorelevel);
            helper.setGone(R.id.iv_great, !item.isIsexcellent());
            ratingbar.setRating(item.getStars());
        } else {
            tvLevel.setText("-");
            helper.setGone(R.id.iv_great, true);
            ratingbar.setRating(0);
        }
    }
}
