/*
 * Binds a task card from a TeachWorkEntity under view type AppKeyManager.TYPE_READ, using the same
 * layout_read_task_item as ReadTaskSProvider. The status label picks the card, strip and icon
 * drawables, and text fields show the times, class, module and unit. It checks the three labels
 * also used by ReadTaskPendingProvider and draws no unread marker.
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

import org.jetbrains.annotations.NotNull;

public class ReadTaskTProvider extends BaseItemProvider<TeachWorkEntity> {

    private Context context;

    public ReadTaskTProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return AppKeyManager.TYPE_READ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_task_item;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull final TeachWorkEntity item) {
        ConstraintLayout cardBg = helper.getView(R.id.card_bg);
        ConstraintLayout layoutStatus = helper.getView(R.id.layout_status);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        // The label must be non-null, since equals is called on it, and it is displayed as it is.
        String statustxt = item.getStatustxt();
        helper.setText(R.id.tv_status, statustxt);
        // Only three exact labels map to drawable sets; any other label leaves the card, strip and
        // icon as they were.
        if (statustxt.equals("未开始")) {
            cardBg.setBackgroundResource(R.drawable.ic_card_start);
            layoutStatus.setBackgroundResource(R.drawable.card_status_start);
            ivStatus.setImageResource(R.drawable.ic_status_start);
        } else if (statustxt.equals("进行中")) {
            cardBg.setBackgroundResource(R.drawable.ic_card_doing);
            layoutStatus.setBackgroundResource(R.drawable.card_status_doing);
            ivStatus.setImageResource(R.drawable.ic_status_doing);
        } else if (statustxt.equals("已结束")) {
            cardBg.setBackgroundResource(R.drawable.ic_card_end);
            layoutStatus.setBackgroundResource(R.drawable.card_status_end);
            ivStatus.setImageResource(R.drawable.ic_status_end);
        }
        helper.setText(R.id.tv_time, item.getCreatetime());
        helper.setText(R.id.tv_class, item.getClassinfo());
        // Every hyphen in the start and end times becomes a dot before the two are joined with " -
        // ".
        helper.setText(R.id.tv_class_time, item.getStarttime().replace("-", ".") + " - " +
                item.getEndtime().replace("-", "."));
        // Module number and name are joined with a bare dot, so number 3 and name "Food" give
        // "Module 3.Food"; the unit line matches this with an "UNIT" prefix.
        helper.setText(R.id.tv_module, "Module " + item.getModuleno() + "." + item.getModulename());
        helper.setText(R.id.tv_unit, "UNIT " + item.getUnitno() + "." + item.getUnitname());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, TeachWorkEntity data, int position) {

    }

    @Override
    public boolean onLongClick(@NotNull BaseViewHolder helper, @NotNull View view, TeachWorkEntity data, int position) {
        // Returning true marks the long press as handled.
        return true;
    }
}
