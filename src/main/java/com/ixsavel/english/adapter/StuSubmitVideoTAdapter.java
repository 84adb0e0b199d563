/*
 * Binds each student's submission row in a teacher's video work list to the shared submission item
 * layout. It loads the avatar, sets the name and derives the status badge from the nested
 * submission info. With no submission info the row is unfinished with a red outline. Otherwise the
 * card is gray and the info's statuscode picks the badge: 1 ungraded or 3 awaiting correction.
 * Status 2 shows the grade letter and, when flagged, the excellent marker. The badge carries a
 * letter here rather than the numeric score the read adapter shows.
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

public class StuSubmitVideoTAdapter extends BaseQuickAdapter<TeachWorkDetailEntity.StusubmitsBean, BaseViewHolder> {
    private Context context;
    /**
     * The base adapter starts with a null list, so rows arrive later through its data methods; the
     * context is kept for Glide.
     */
    public StuSubmitVideoTAdapter(Context context) {
        super(R.layout.layout_stu_submit_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeachWorkDetailEntity.StusubmitsBean item) {
        ConstraintLayout view = helper.getView(R.id.layout_root);
        // The avatar path is appended to a fixed server base; the launcher icon is the placeholder
        // and the error image, and the result is circle-cropped.
        GlideApp.with(context).load("http://203.0.113.10:9041"+ item.getStuheaderimg())
                .placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round).circleCrop().into(
                (ImageView) helper.getView(R.id.iv_stuheaderimg));
        helper.setText(R.id.tv_stuname, item.getStuname());
        TextView tvSubmitInfo = helper.getView(R.id.tv_submitinfo);

        TeachWorkDetailEntity.SubmitinfoBean submitinfo = item.getSubmitinfo();
        // A recycled row may show another student's excellent marker; only status 2 shows it again.
        helper.setGone(R.id.iv_great, true);
        // A null submission info is the only case that gets the red outline; every non-null info
        // resets the card to gray first.
        if (submitinfo == null) {
            view.setBackgroundResource(R.drawable.round_corner_stroke_10dp_red);
            tvSubmitInfo.setText("未完成");

            tvSubmitInfo.setBackgroundResource(R.drawable.round_corner_red);

        } else {

            view.setBackgroundResource(R.drawable.round_corner_10dp_gray);

            // Status is read from the nested submission info, not from the student bean, unlike
            // the student-side adapter.
            int statuscode = submitinfo.getStatuscode();

            if (statuscode == 1) {
                tvSubmitInfo.setText("未批改");
                tvSubmitInfo.setBackgroundResource(R.drawable.dialogue_bg);
            } else if (statuscode == 2) {

                String scorelevel = submitinfo.getScorelevel();
                tvSubmitInfo.setText(scorelevel);
                // The match is exact and case-sensitive: "A" maps to word_bg, "B" to sentence_bg
                // and "C" to paragraph_bg. Anything else, for example "D", falls to dialogue_bg.
                if (scorelevel.equals("A")) {
                    tvSubmitInfo.setBackgroundResource(R.drawable.word_bg);

                } else if (scorelevel.equals("B")) {
                    tvSubmitInfo.setBackgroundResource(R.drawable.sentence_bg);

                } else if (scorelevel.equals("C")) {
                    tvSubmitInfo.setBackgroundResource(R.drawable.paragraph_bg);

                } else {
                    tvSubmitInfo.setBackgroundResource(R.drawable.dialogue_bg);

                }
                // The marker is shown only for status 2 and only when isIsexcellent is true.
                helper.setGone(R.id.iv_great, !submitinfo.isIsexcellent());
            } else if (statuscode == 3) {
                tvSubmitInfo.setText("待订正");
                tvSubmitInfo.setBackgroundResource(R.drawable.dialogue_bg);
            }
        }
    }
}
