/*
 * Displays one assigned work item, identified by the "id" extra, and its list of student
 * submissions. The detail is fetched again on every resume. It then paints a card chosen by
 * status, the class, date range, module, unit and content-type labels, and hands the submissions
 * to the adapter. The fetched entity is kept so the preview button can pass its unit id, content
 * types and a display name on. Tapping a scored submission opens the per-student screen. Delete
 * asks for confirmation and returns RESULT_OK once the server accepts it.
 */
package com.ixsavel.english.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsavel.english.R;
import com.ixsavel.english.adapter.StuSubmitReadTAdapter;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.TeachWorkDetailEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.widget.ItemOffsetDecoration;
import com.ixsavel.english.widget.dialog.RxDialogYesNo;

import java.util.ArrayList;

public class ReadTaskDetailTActivity extends BaseActivity {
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
    @BindView(R.id.tv_module)
    TextView tv_module;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.tv_sentence)
    TextView tv_sentence;
    @BindView(R.id.tv_paragraph)
    TextView tv_paragraph;
    @BindView(R.id.tv_dialogue)
    TextView tv_dialogue;
    @BindView(R.id.list_data)
    RecyclerView list_data;

    /**
     * Read once in initView from the "id" extra and reused for fetching, deleting and the
     * per-student screen.
     */
    private int workId;
    private StuSubmitReadTAdapter adapter;
    /**
     * Null until the first successful fetch, so preview does nothing before that; each refresh
     * replaces it.
     */
    private TeachWorkDetailEntity entity;

    @Override
    protected int getContentView() {
        return R.layout.activity_read_task_detail_t;
    }

    /**
     * Nothing is deleted until the dialog's confirm button is tapped. Dismissing the dialog simply
     * leaves the screen as it is.
     */
    @OnClick(R.id.tv_del)
    void del() {
        RxDialogYesNo dialog = new RxDialogYesNo(self);
        dialog.setContent("确认删除吗？");
        dialog.getSure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ApiManager.getInstance().deleteWork(workId, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // RESULT_OK lets the launching screen know the item is gone before this
                        // one closes; on failure the screen stays open and only shows the message.
                        setResult(Activity.RESULT_OK);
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
        dialog.show();
    }

    @OnClick(R.id.tv_preview)
    void preview() {
        // Guards against a tap before the detail has loaded.
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", entity.getUnitid());
            bundle.putIntegerArrayList("contenttypes", (ArrayList<Integer>) entity.getContenttypes());
            // For example, unit number 3 and name "Colors" give "Unit 3.Colors".
            bundle.putString("name", "Unit " + entity.getUnitno() + "." + entity.getUnitname());
            jumpActivity(ReadTaskPreviewActivity.class, bundle);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        workId = getIntent().getExtras().getInt("id");

        adapter = new StuSubmitReadTAdapter(self);
        // Only submissions that have submit info with a non-zero score open the detail screen;
        // taps on any other row do nothing.
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            TeachWorkDetailEntity.StusubmitsBean bean = (TeachWorkDetailEntity.StusubmitsBean) adapter1.getData().get(i);
            if (bean.getSubmitinfo() != null && bean.getSubmitinfo().getScore() != 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("stu_id", bean.getStuid());
                bundle.putInt("work_id", workId);
                jumpActivity(ReadTaskStuDetailActivity.class, bundle);
            }
        });
        list_data.setAdapter(adapter);
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(self, R.dimen.dp_8);
        list_data.addItemDecoration(decoration);
        // Keeps up to 1000 off-screen rows cached instead of recycling their views.
        list_data.setItemViewCacheSize(1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in initView refreshes status and scores whenever the user
        // comes back from another screen.
        getData();
    }

    private void getData() {
        ApiManager.getInstance().teachWorkDetail(workId, new ResultCallback<TeachWorkDetailEntity>() {
            @Override
            public void onSuccess(TeachWorkDetailEntity data) {
                entity = data;
                String statustxt = data.getStatustxt();
                tv_status.setText(statustxt);
                // Only the three status strings matched here change the card styling; any other
                // text keeps whatever backgrounds and icon were already showing.
                if (statustxt.equals("未开始")) {
                    card_bg.setBackgroundResource(R.drawable.ic_card_start);
                    layout_status.setBackgroundResource(R.drawable.card_status_start);
                    iv_status.setImageResource(R.drawable.ic_status_start);
                } else if (statustxt.equals("进行中")) {
                    card_bg.setBackgroundResource(R.drawable.ic_card_doing);
                    layout_status.setBackgroundResource(R.drawable.card_status_doing);
                    iv_status.setImageResource(R.drawable.ic_status_doing);
                } else if (statustxt.equals("已结束")) {
                    card_bg.setBackgroundResource(R.drawable.ic_card_end);
                    layout_status.setBackgroundResource(R.drawable.card_status_end);
                    iv_status.setImageResource(R.drawable.ic_status_end);
                }

                tv_time.setText(data.getCreatetime());
                tv_class.setText(data.getClassinfo());
                // Each hyphen in the start and end values becomes a dot, so start "1-2" and end
                // "3-4" show as "1.2 - 3.4".
                tv_class_time.setText(data.getStarttime().replace("-", ".") + " - " + data.getEndtime().replace("-", "."));
                tv_module.setText("Module " + data.getModuleno() + "." + data.getModulename());
                tv_unit.setText("UNIT " + data.getUnitno() + "." + data.getUnitname());
                {
                    // Codes 1 to 4 map to the word, sentence, paragraph and dialogue labels; other
                    // codes are ignored. Labels are only ever made visible here and never hidden
                    // again, so a label shown on an earlier refresh stays visible.
                    for (int type : data.getContenttypes()) {
                        if (type == 1) {
                            tv_word.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            tv_sentence.setVisibility(View.VISIBLE);
                        } else if (type == 3) {
                            tv_paragraph.setVisibility(View.VISIBLE);
                        } else if (type == 4) {
                            tv_dialogue.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Replaces the adapter's whole list with the fetched submissions, so rows do not
                // pile up across repeated resumes.
                adapter.setNewInstance(data.getStusubmits());
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
                // Without detail data the screen has nothing to show, so it closes after reporting
                // the error.
                finish();
            }
        });
    }
}
