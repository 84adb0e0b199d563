/*
 * Binds a task card from a StuWorkEntity under view type AppKeyManager.TYPE_VIDEO. The status
 * label picks drawables for the card, strip and icon, text fields show the times, class and
 * description, and an unread marker follows the read flag. Unlike ReadTaskSProvider, it shows a
 * description where that provider shows module and unit lines.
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
import com.ixsavel.english.entity.StuWorkEntity;

import org.jetbrains.annotations.NotNull;

public class VideoTaskSProvider extends BaseItemProvider<StuWorkEntity> {

    private Context context;

    public VideoTaskSProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return AppKeyManager.TYPE_VIDEO;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_task_item;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull final StuWorkEntity item) {
        ConstraintLayout cardBg = helper.getView(R.id.card_bg);
        ConstraintLayout layoutStatus = helper.getView(R.id.layout_status);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        // The label must be non-null, since equals is called on it.
        String statustxt = item.getStatustxt();
        helper.setText(R.id.tv_status, statustxt);
        // Four exact labels are handled: "未订正" and "已完成" share the middle card and strip drawables
        // and differ only in the icon, while any other label leaves all three views as they were.
        if (statustxt.equals("未完成")) {
            cardBg.setBackgroundResource(R.drawable.ic_card_start);
            layoutStatus.setBackgroundResource(R.drawable.card_status_start);
            ivStatus.setImageResource(R.drawable.ic_status_unfinish);
        } else if (statustxt.equals("未订正")) {
            cardBg.setBackgroundResource(R.drawable.ic_card_doing);
            layoutStatus.setBackgroundResource(R.drawable.card_status_doing);
            ivStatus.setImageResource(R.drawable.ic_status_warn);
        } else if (statustxt.equals("已完成")) {
            cardBg.setBackgroundResource(R.drawable.ic_card_doing);
            layoutStatus.setBackgroundResource(R.drawable.card_status_doing);
            ivStatus.setImageResource(R.drawable.ic_status_finish);
        } else if (statustxt.equals("已结束")) {
            cardBg.setBackgroundResource(R.drawable.ic_card_end);
            layoutStatus.setBackgroundResource(R.drawable.card_status_end);
            ivStatus.setImageResource(R.drawable.ic_status_end);
        }
        helper.setText(R.id.tv_time, item.getCreatetime());
        helper.setText(R.id.tv_class, item.getClassinfo());
        // Every hyphen in both times becomes a dot before the ends are joined with " - ".
        helper.setText(R.id.tv_class_time, item.getStarttime().replace("-", ".") + " - " +
                item.getEndtime().replace("-", "."));
        helper.setText(R.id.tv_description, item.getDesctiption());
        // setGone(true) hides the marker, so it is visible only while isIsread() is false.
        if (item.isIsread()) {
            helper.setGone(R.id.iv_unread, true);
        } else {
            helper.setGone(R.id.iv_unread, false);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, StuWorkEntity data, int position) {

    }

    @Override
    public boolean onLongClick(@NotNull BaseViewHolder helper, @NotNull View view, StuWorkEntity data, int position) {
        // Returning true marks the long press as handled.
        return true;
    }
}
