/*
 * Shows one video task from the teacher's side: its status card, timing, description and each
 * student's submission, and lets the teacher delete the task. The task id comes from the intent's
 * "id" extra, and getData loads the detail on every resume. Tapping a submission whose status code
 * is 1 or 3 opens the correction screen with request 1004, and an OK result from it reloads the
 * detail. Deleting goes through a yes/no dialog; on success the screen returns RESULT_OK and
 * closes.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.StuSubmitVideoTAdapter;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.TeachWorkDetailEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.widget.ItemOffsetDecoration;
import com.ixsavel.english.widget.dialog.RxDialogYesNo;

public class VideoTaskDetailTActivity extends BaseActivity {

    @BindView(R.id.card_bg)
    ConstraintLayout card_bg;
    @BindView(R.id.layout_status)
    ConstraintLayout layout_status;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_class_time)
    TextView tv_class_time;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.list_data)
    RecyclerView list_data;

    /**
     * Task id read once in initView and used both for loading and for deleting.
     */
    private int workId;
    private StuSubmitVideoTAdapter adapter;

    /**
     * The delete request is sent only after the sure button is pressed, and the dialog closes
     * before the request starts. On failure this screen stays open and shows the error toast.
     */
    @OnClick(R.id.tv_del)
    void del(){
        RxDialogYesNo dialogYesNo = new RxDialogYesNo(self);
        dialogYesNo.setContent("确认删除吗？");
        dialogYesNo.getSure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogYesNo.dismiss();

                ApiManager.getInstance().deleteWork(workId, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // The caller receives RESULT_OK only when the deletion succeeded.
                        setResult(RESULT_OK);
                        toast("删除成功");
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        toast(msg);
                    }
                });

            }
        });
        dialogYesNo.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_task_detail_t;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {

        workId = getIntent().getExtras().getInt("id");

        adapter = new StuSubmitVideoTAdapter(self);
        list_data.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                final TeachWorkDetailEntity.SubmitinfoBean submitinfoBean = ((TeachWorkDetailEntity.StusubmitsBean) adapter.getData().get(position)).getSubmitinfo();
                if (submitinfoBean == null) {//学生还未进行提交作业
                    return;
                }
                // Only status codes 1 and 3 open correction; taps on any other code are ignored.
                // The submission id, not the task id, is sent as "id".
                if(submitinfoBean.getStatuscode() == 1 || submitinfoBean.getStatuscode() == 3){
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", submitinfoBean.getSubmitid());
                    jumpActivityForResult(1004, VideoTaskCorrectionActivity.class, bundle);
                }
            }
        });

        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(self, R.dimen.dp_8);
        list_data.addItemDecoration(itemOffsetDecoration);
        // Lets up to 1000 off-screen rows be kept without rebinding when they scroll back into
        // view.
        list_data.setItemViewCacheSize(1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initView refreshes the screen on first show and after every
        // return from another screen.
        getData();
    }

    private void getData() {
        ApiManager.getInstance().teachWorkDetail(workId, new ResultCallback<TeachWorkDetailEntity>(){
            @Override
            public void onSuccess(TeachWorkDetailEntity result) {
                String statustxt = result.getStatustxt();
                tv_status.setText(statustxt);
                // A status other than these three leaves the card styling as it was.
                if(statustxt.equals("未开始")){
                    card_bg.setBackgroundResource(R.drawable.ic_card_start);
                    layout_status.setBackgroundResource(R.drawable.card_status_start);
                    iv_status.setImageResource(R.drawable.ic_status_start);
                }else if(statustxt.equals("进行中")){
                    card_bg.setBackgroundResource(R.drawable.ic_card_doing);
                    layout_status.setBackgroundResource(R.drawable.card_status_doing);
                    iv_status.setImageResource(R.drawable.ic_status_doing);
                }else if(statustxt.equals("已结束")){
                    card_bg.setBackgroundResource(R.drawable.ic_card_end);
                    layout_status.setBackgroundResource(R.drawable.card_status_end);
                    iv_status.setImageResource(R.drawable.ic_status_end);
                }

                tv_time.setText(result.getCreatetime());
                tv_class.setText(result.getClassinfo());
                // Each "-" becomes ".", so "a-b-c" shows as "a.b.c", and the start and end are
                // joined by " - ".
                tv_class_time.setText(result.getStarttime().replace("-", ".") + " - " + result.getEndtime().replace("-", "."));
                tv_description.setText(result.getDesctiption());

                // Replaces the whole submission list with the freshly loaded one.
                adapter.setNewInstance(result.getStusubmits());
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
                finish();
            }
        });
    }

    /**
     * Request 1004 comes from a submission tap. Reloading after a successful correction makes the
     * list show that submission's new state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //订正
        if(resultCode==RESULT_OK && requestCode==1004){
            getData();//刷新
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
