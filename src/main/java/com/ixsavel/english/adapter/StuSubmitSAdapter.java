/*
 * Binds each row of a student-side list of shared submitted works to the common submission item
 * layout. The row shows an avatar, a name and a status badge. The gray card border is set first,
 * then the bean's statuscode picks the badge text and colour. Status 0 means unfinished with a red
 * outline, 1 ungraded and 3 awaiting correction. Status 2 shows the grade letter, with the
 * excellent marker shown when the bean flags it.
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
import com.ixsavel.english.entity.StuWorkDetailEntity;

public class StuSubmitSAdapter extends BaseQuickAdapter<StuWorkDetailEntity.SharessubmitworksBean, BaseViewHolder> {
    private Context context;
    /**
     * The base adapter starts with a null list, so rows arrive later through its data methods; the
     * context is kept for Glide.
     */
    public StuSubmitSAdapter(Context context) {
        super(R.layout.layout_stu_submit_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StuWorkDetailEntity.SharessubmitworksBean bean) {
        ConstraintLayout view = helper.getView(R.id.layout_root);
        // The avatar path is appended to a fixed server base and circle-cropped, with the launcher
        // icon as placeholder and error image.
        GlideApp.with(context).load("http://203.0.113.10:9041" + bean.getStuheaderimg())
                .placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round).circleCrop().into(
                (ImageView) helper.getView(R.id.iv_stuheaderimg));
        helper.setText(R.id.tv_stuname, bean.getStuname());
        TextView tvSubmitInfo = helper.getView(R.id.tv_submitinfo);


        // Gray is the default card; status 0 replaces it with the red outline below, so this call
        // must come before the status branches.
        view.setBackgroundResource(R.drawable.round_corner_10dp_gray);


        int statuscode = bean.getStatuscode();
        // A recycled row may show another student's excellent marker; only status 2 shows it again.
        helper.setGone(R.id.iv_great, true);
        // Each status sets both the badge text and its background, so a recycled row does not keep
        // another student's badge for statuses 0 to 3.
        if (statuscode == 0) {
            view.setBackgroundResource(R.drawable.round_corner_stroke_10dp_red);
            tvSubmitInfo.setText("未完成");
            tvSubmitInfo.setBackgroundResource(R.drawable.round_corner_red);
        } else if (statuscode == 1) {
            tvSubmitInfo.setText("未批改");
            tvSubmitInfo.setBackgroundResource(R.drawable.dialogue_bg);
        } else if (statuscode == 2) {

            String scorelevel = bean.getScorelevel();
            tvSubmitInfo.setText(scorelevel);
            // The comparison is exact and case-sensitive: "A" maps to word_bg, "B" to sentence_bg
            // and "C" to paragraph_bg. Any other letter, such as "D" or a lowercase "a", falls
            // through to dialogue_bg.
            if (scorelevel.equals("A")) {
                tvSubmitInfo.setBackgroundResource(R.drawable.word_bg);

            } else if (scorelevel.equals("B")) {
                tvSubmitInfo.setBackgroundResource(R.drawable.sentence_bg);

            } else if (scorelevel.equals("C")) {
                tvSubmitInfo.setBackgroundResource(R.drawable.paragraph_bg);

            } else {
                tvSubmitInfo.setBackgroundResource(R.drawable.dialogue_bg);

            }
            // The excellent marker is shown only for status 2, and only when isIsexcellent is true.
            helper.setGone(R.id.iv_great, !bean.isIsexcellent());
        } else if (statuscode == 3) {
            tvSubmitInfo.setText("待订正");
            tvSubmitInfo.setBackgroundResource(R.drawable.dialogue_bg);
        }
    }
}
