/*
 * Binds a pending task card from a TeachWaitCheckEntity under view type AppKeyManager.TYPE_VIDEO.
 * Status drawables and text fields are set as in ReadTaskPendingProvider, and a nested
 * RecyclerView lists the entity's submissions through a StuSubmitPendingAdapter. Tapping a
 * submission whose status is 1, 2 or 3 opens VideoTaskCorrectionActivity with that submission's
 * id.
 */
package com.ixsavel.english.adapter.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.activity.VideoTaskCorrectionActivity;
import com.ixsavel.english.adapter.StuSubmitPendingAdapter;
import com.ixsavel.english.entity.TeachWaitCheckEntity;
import com.ixsavel.english.widget.ItemOffsetDecoration;

import org.jetbrains.annotations.NotNull;

public class VideoTaskPendingProvider extends BaseItemProvider<TeachWaitCheckEntity> {

    /**
     * Builds the nested adapter, its item decoration and the activity Intent, and starts that
     * activity.
     */
    private Context context;

    public VideoTaskPendingProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return AppKeyManager.TYPE_VIDEO;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_task_pending_item;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull final TeachWaitCheckEntity item) {
        ConstraintLayout cardBg = helper.getView(R.id.card_bg);
        ConstraintLayout layoutStatus = helper.getView(R.id.layout_status);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        String statustxt = item.getStatustxt();
        helper.setText(R.id.tv_status, statustxt);
        // Only exact label matches count; any other label leaves the card, strip and icon
        // untouched.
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
        // Hyphens in both times turn into dots, and the ends are joined with " - ".
        helper.setText(R.id.tv_class_time, item.getStarttime().replace("-", ".") + " - " +
                item.getEndtime().replace("-", "."));
        helper.setText(R.id.tv_description, item.getDesctiption());
        RecyclerView listData = helper.getView(R.id.list_data);
        // A new nested adapter is made on every bind and replaces the one the recycled
        // RecyclerView held before.
        StuSubmitPendingAdapter adapter = new StuSubmitPendingAdapter(context);
        listData.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // The listener's own adapter parameter hides the outer one; its data is the
                // SubmitsBean list set below, so the cast holds for these rows.
                TeachWaitCheckEntity.SubmitsBean bean = (TeachWaitCheckEntity.SubmitsBean) adapter.getData().get(position);
                // Taps on submissions with any other status do nothing; for 1, 2 or 3 the submit
                // id goes into the extras under "id".
                if (bean.getSubmitstatus() == 1 || bean.getSubmitstatus() == 2 || bean.getSubmitstatus() == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", bean.getSubmitid());
                    Intent intent = new Intent(context, VideoTaskCorrectionActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        // convert runs again each time the row is rebound, so the count check keeps the
        // R.dimen.dp_8 offset from being added to the same RecyclerView more than once.
        if (listData.getItemDecorationCount() == 0) {
            listData.addItemDecoration(new ItemOffsetDecoration(context, R.dimen.dp_8));
        }
        // Lets the nested list keep up to 1000 off-screen item views cached instead of recycling
        // them.
        listData.setItemViewCacheSize(1000);
        // The data is set last, after the adapter, listener and decoration are in place.
        adapter.setNewInstance(item.getSubmits());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, TeachWaitCheckEntity data, int position) {

    }

    @Override
    public boolean onLongClick(@NotNull BaseViewHolder helper, @NotNull View view, TeachWaitCheckEntity data, int position) {
        // Returning true marks the long press as handled.
        return true;
    }
}
