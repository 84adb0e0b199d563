/*
 * Binds each student's submission row in a teacher's read work list to the shared submission item
 * layout. Each row gets an avatar, the student's name, a card border and a status badge. The
 * nested submission info decides the look: when it is absent the row is marked unfinished with a
 * red outline. Otherwise the numeric score is shown and picks one of four badge backgrounds.
 */
package com.ixsavel.english.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.TeachWorkDetailEntity;

public class StuSubmitReadTAdapter extends BaseQuickAdapter<TeachWorkDetailEntity.StusubmitsBean, BaseViewHolder> {
    private Context context;
    /**
     * The base adapter starts with a null list, so rows arrive later through its data methods; the
     * context is kept for image loading in convert.
     */
    public StuSubmitReadTAdapter(Context context) {
        super(R.layout.layout_stu_submit_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeachWorkDetailEntity.StusubmitsBean item) {
        ConstraintLayout view = helper.getView(R.id.layout_root);
        // The stored avatar path is appended to a fixed server base; the launcher icon fills the
        // circle-cropped view while loading and on failure.
        GlideApp.with(context).load("http://203.0.113.10:9041"+ item.getStuheaderimg())
                .placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round).circleCrop().into(
                (ImageView) helper.getView(R.id.iv_stuheaderimg));
        helper.setText(R.id.tv_stuname, item.getStuname());
        TextView tvSubmitInfo = helper.getView(R.id.tv_submitinfo);

        TeachWorkDetailEntity.SubmitinfoBean submitinfo = item.getSubmitinfo();
        // Both branches set the card and badge backgrounds, so a recycled row does not keep
        // another student's colours.
        if (submitinfo == null) {
            view.setBackgroundResource(R.drawable.round_corner_stroke_10dp_red);
            tvSubmitInfo.setText("未完成");

            tvSubmitInfo.setBackgroundResource(R.drawable.round_corner_red);

        } else {

            view.setBackgroundResource(R.drawable.round_corner_10dp_gray);

            int score = submitinfo.getScore();
            tvSubmitInfo.setText(score + "");
            // Bands are checked from the top, so each score lands in one band: 95 gets word_bg, 85
            // sentence_bg, exactly 60 paragraph_bg, and 59 or any negative score dialogue_bg.
            if (score >= 90) {
                tvSubmitInfo.setBackgroundResource(R.drawable.word_bg);

            } else if (score >= 80) {
                tvSubmitInfo.setBackgroundResource(R.drawable.sentence_bg);

            } else if (score >= 60) {
                tvSubmitInfo.setBackgroundResource(R.drawable.paragraph_bg);

            } else {
                tvSubmitInfo.setBackgroundResource(R.drawable.dialogue_bg);

            }
        }
    }
}
