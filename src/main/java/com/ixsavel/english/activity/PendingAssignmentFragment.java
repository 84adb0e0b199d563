/*
 * Shows one assignment card with its header details and, beneath it, the list of student
 * submissions. newInstance packs a TeachWorkEntity into the fragment arguments under the key
 * "entity". initView unpacks it to fill the status label and matching drawables, the creation
 * time, the class, the date range and the description. setStuList is called separately with the
 * submissions and rebuilds the RecyclerView each time. Because it looks views up with findView, it
 * needs the fragment's view to exist first.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavel.english.R;
import com.ixsavel.english.adapter.StuSubmitPendingAdapter;
import com.ixsavel.english.common.base.BaseFragment;
import com.ixsavel.english.entity.TeachWaitCheckEntity;
import com.ixsavel.english.entity.TeachWorkEntity;
import com.ixsavel.english.widget.ItemOffsetDecoration;

import java.util.List;

public class PendingAssignmentFragment extends BaseFragment {
    public static PendingAssignmentFragment newInstance(TeachWorkEntity entity) {
        Bundle bundle = new Bundle();
        // The key must match the one read back in initView. The entity travels as Serializable
        // inside the arguments bundle, which the framework restores when the fragment is
        // re-created.
        bundle.putSerializable("entity", entity);
        PendingAssignmentFragment fragment = new PendingAssignmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        TeachWorkEntity entity = (TeachWorkEntity) getArguments().getSerializable("entity");
        ConstraintLayout card_bg = findView(R.id.card_bg);
        ConstraintLayout layout_status = findView(R.id.layout_status);
        ImageView iv_status = findView(R.id.iv_status);
        String statustxt = entity.getStatustxt();
        TextView tv_status = findView(R.id.tv_status);
        tv_status.setText(statustxt);
        // Only these three exact label strings swap the card background, badge background and
        // icon. Any other label is still shown as text but keeps the layout's default drawables.
        if (statustxt.equals("未开始")) {//未开始
            card_bg.setBackgroundResource(R.drawable.ic_card_start);
            layout_status.setBackgroundResource(R.drawable.card_status_start);
            iv_status.setImageResource(R.drawable.ic_status_start);
        } else if (statustxt.equals("进行中")) {//进行中
            card_bg.setBackgroundResource(R.drawable.ic_card_doing);
            layout_status.setBackgroundResource(R.drawable.card_status_doing);
            iv_status.setImageResource(R.drawable.ic_status_doing);
        } else if (statustxt.equals("已结束")) {//已结束
            card_bg.setBackgroundResource(R.drawable.ic_card_end);
            layout_status.setBackgroundResource(R.drawable.card_status_end);
            iv_status.setImageResource(R.drawable.ic_status_end);
        }
        TextView tv_time = findView(R.id.tv_time);
        tv_time.setText(entity.getCreatetime());

        TextView tv_class = findView(R.id.tv_class);
        tv_class.setText(entity.getClassinfo());

        TextView tv_class_time = findView(R.id.tv_class_time);
        // Dashes in both dates become dots, so a value shaped yyyy-MM-dd shows as yyyy.MM.dd, and
        // the two are joined into one "start - end" range.
        tv_class_time.setText(entity.getStarttime().replace("-", ".") + " - " + entity.getEndtime().replace("-", "."));

        TextView tv_description = findView(R.id.tv_description);
        tv_description.setText(entity.getDesctiption());
    }

    public void setStuList(List<TeachWaitCheckEntity.SubmitsBean> stuList) {
        RecyclerView list_data = findView(R.id.list_data);
        // A new adapter is created on every call, replacing whatever list was shown before.
        StuSubmitPendingAdapter adapter = new StuSubmitPendingAdapter(self);
        list_data.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            TeachWaitCheckEntity.SubmitsBean bean = (TeachWaitCheckEntity.SubmitsBean) adapter1.getData().get(position);
            // Only submissions with status 1, 2 or 3 open the correction screen, which receives
            // the submission id under "id". Tapping a row with any other status does nothing.
            if (bean.getSubmitstatus() == 1 || bean.getSubmitstatus() == 2 || bean.getSubmitstatus() == 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getSubmitid());
                Intent intent = new Intent(self, VideoTaskCorrectionActivity.class);
                intent.putExtras(bundle);
                self.startActivity(intent);
            }
        });
        // Decorations stack if added on each call, so the offset is added only the first time this
        // RecyclerView is filled.
        if (list_data.getItemDecorationCount() == 0) {
            list_data.addItemDecoration(new ItemOffsetDecoration(self, R.dimen.dp_8));
        }
        // Keeps up to 1000 off-screen item views alive instead of recycling them, trading memory
        // for not rebinding rows.
        list_data.setItemViewCacheSize(1000);
        adapter.setNewInstance(stuList);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_video_task_pending_item;
    }
}
