/*
 * Binds one video-type teaching-work row for a multi-type list adapter. The adapter selects this
 * provider for items whose view type is AppKeyManager.TYPE_VIDEO, and convert then fills the
 * inflated card. The card shows a status label whose text also picks one of three sets of card
 * background, status background and icon. It also shows created time, class info, a start-to-end
 * range and a description. Clicks do nothing, and long clicks are reported as handled.
 */
package com.ixsavel.english.adapter.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.entity.TeachWorkEntity;

public class VideoTaskTProvider extends BaseItemProvider<TeachWorkEntity> {

    private Context context;

    public VideoTaskTProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        // The value is 2, which TYPE_DATA_S also holds, so the adapter's type mapping alone must
        // keep the two apart.
        return AppKeyManager.TYPE_VIDEO;
    }

    @Override
    public int getLayoutId() {
        //1. 设置Item的布局
        return R.layout.layout_video_task_item;
    }

    @Override
    public void convert(BaseViewHolder helper, final TeachWorkEntity item) {
        //2. 绑定数据
        ConstraintLayout layoutBg = helper.getView(R.id.card_bg);
        ConstraintLayout layoutStatus = helper.getView(R.id.layout_status);
        ImageView imageStatus = helper.getView(R.id.iv_status);
        // getStatustxt must not return null, because equals is called on it below.
        String status = item.getStatustxt();
        helper.setText(R.id.tv_status, status);

        // A status other than these three exact strings leaves the backgrounds and icon as they
        // were, so a recycled view keeps the previous row's look.
        if (status.equals("未开始")){
            layoutBg.setBackgroundResource(R.drawable.ic_card_start);
            layoutStatus.setBackgroundResource(R.drawable.card_status_start);
            imageStatus.setImageResource(R.drawable.ic_status_start);
        }else if (status.equals("进行中")){
            layoutBg.setBackgroundResource(R.drawable.ic_card_doing);
            layoutStatus.setBackgroundResource(R.drawable.card_status_doing);
            imageStatus.setImageResource(R.drawable.ic_status_doing);
        }else if (status.equals("已结束")){
            layoutBg.setBackgroundResource(R.drawable.ic_card_end);
            layoutStatus.setBackgroundResource(R.drawable.card_status_end);
            imageStatus.setImageResource(R.drawable.ic_status_end);
        }

        helper.setText(R.id.tv_time,item.getCreatetime());
        helper.setText(R.id.tv_class,item.getClassinfo());
        // Every hyphen in both times becomes a dot before joining, e.g. start "a-b" and end "c-d"
        // give "a.b - c.d"; both getters must return non-null.
        helper.setText(R.id.tv_class_time,item.getStarttime().replace("-", ".")+" - "+item.getEndtime().replace("-", "."));
        helper.setText(R.id.tv_description, item.getDesctiption());
    }


    @Override
    public void onClick(BaseViewHolder helper, View view, TeachWorkEntity data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, View view, TeachWorkEntity data, int position) {
        // Returning true marks the long press as consumed, so no further long-click handling runs.
        return true;
    }
}
