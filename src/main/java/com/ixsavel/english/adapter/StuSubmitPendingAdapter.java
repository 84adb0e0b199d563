package com.ixsavel.english.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.entity.TeachWaitCheckEntity;

/**
 * The students' submissions of a video work awaiting checking, with a badge per submitstatus:
 * 0 not done (red card), 1 not checked, 2 the level with its colour, 3 to correct.
 */
public class StuSubmitPendingAdapter extends BaseQuickAdapter<TeachWaitCheckEntity.SubmitsBean, BaseViewHolder> {
    private Context context;

    public StuSubmitPendingAdapter(Context context) {
        super(R.layout.layout_stu_submit_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeachWaitCheckEntity.SubmitsBean bean) {
        ConstraintLayout view = helper.getView(R.id.layout_root);
        GlideApp.with(context).load("http://203.0.113.10:9041" + bean.getStuheaderimg())
                .placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round).circleCrop().into(
                (ImageView) helper.getView(R.id.iv_stuheaderimg));
        helper.setText(R.id.tv_stuname, bean.getStuname());
        TextView tvSubmitInfo = helper.getView(R.id.tv_submitinfo);

        view.setBackgroundResource(R.drawable.round_corner_10dp_gray);
        helper.setGone(R.id.iv_great, true);

        int submitstatus = bean.getSubmitstatus();
        if (submitstatus == 0) {
            view.setBackgroundResource(R.drawable.round_corner_stroke_10dp_red);
            tvSubmitInfo.setText(bean.getSubmitstatustxt());
            tvSubmitInfo.setBackgroundResource(R.drawable.round_corner_red);
        } else if (submitstatus == 2) {
            String scorelevel = bean.getScorelevel();
            tvSubmitInfo.setText(scorelevel);
            if (scorelevel.equals("A")) {
                tvSubmitInfo.setBackgroundResource(R.drawable.word_bg);
            } else if (scorelevel.equals("B")) {
                tvSubmitInfo.setBackgroundResource(R.drawable.sentence_bg);
            } else if (scorelevel.equals("C")) {
                tvSubmitInfo.setBackgroundResource(R.drawable.paragraph_bg);
            } else {
                tvSubmitInfo.setBackgroundResource(R.drawable.dialogue_bg);
            }
            helper.setGone(R.id.iv_great, !bean.isIsexcellent());
        } else {
            tvSubmitInfo.setText(bean.getSubmitstatustxt());
            tvSubmitInfo.setBackgroundResource(R.drawable.dialogue_bg);
        }
    }
}
