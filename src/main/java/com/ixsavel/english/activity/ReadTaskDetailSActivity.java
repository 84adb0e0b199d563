/*
 * Shows a student's view of one reading task and lets them start it. initView reads the task id
 * from the "id" extra and reports the task as read. onResume then calls getData each time the
 * screen returns to the foreground; getData fetches the detail, stores it in entity and restyles
 * the card from the status text. doWork passes the stored entity to ReadTaskSelectActivity with
 * request code 1004. Because onResume runs again on return, the card reloads after that screen
 * closes. The do button has no effect until the first detail response has arrived.
 */
package com.ixsavel.english.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsavel.english.R;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.StuWorkDetailEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

public class ReadTaskDetailSActivity extends BaseActivity {
    @BindView(R.id.card_bg)
    ConstraintLayout card_bg;// 任务布局
    @BindView(R.id.layout_status)
    ConstraintLayout layout_status;// 状态布局
    @BindView(R.id.iv_status)
    ImageView iv_status;// 状态小人
    @BindView(R.id.tv_status)
    TextView tv_status;// 状态文字
    @BindView(R.id.tv_time)
    TextView tv_time;// 创建时间
    @BindView(R.id.tv_class)
    TextView tv_class;// 班级
    @BindView(R.id.tv_class_time)
    TextView tv_class_time;// 作业起止时间
    @BindView(R.id.tv_module)
    TextView tv_module;// 模块
    @BindView(R.id.tv_unit)
    TextView tv_unit;// unit
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.tv_sentence)
    TextView tv_sentence;
    @BindView(R.id.tv_paragraph)
    TextView tv_paragraph;
    @BindView(R.id.tv_dialogue)
    TextView tv_dialogue;
    @BindView(R.id.layout_score)
    ConstraintLayout layout_score;// 任务分数布局
    @BindView(R.id.tv_score)
    TextView tv_score;// 任务分数
    @BindView(R.id.btn_do)
    Button btn_do;// 去完成按钮

    /**
     * The latest detail response. It stays null until getData succeeds, which is why doWork checks
     * it.
     */
    private StuWorkDetailEntity entity;
    private int workId;

    @OnClick(R.id.btn_do)
    void doWork() {
        // This guard is needed because the button can be tapped before the first response arrives.
        if (entity != null) {
            Bundle bundle = new Bundle();
            // The entity is passed whole under "entity", so the next screen gets the loaded detail
            // without this screen re-fetching it.
            bundle.putSerializable("entity", entity);
            jumpActivityForResult(1004, ReadTaskSelectActivity.class, bundle);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_read_task_detail_s;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        workId = getIntent().getExtras().getInt("id");
        // Only success sets RESULT_OK, so the caller sees OK only if marking as read worked. A
        // failure is ignored and leaves the result at its default.
        ApiManager.getInstance().markWorkRead(workId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                setResult(RESULT_OK);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is done here, not in initView, so that returning from the task screen picks
        // up the new status and score.
        getData();
    }

    private void getData() {
        ApiManager.getInstance().stuWorkDetail(workId, new ResultCallback<StuWorkDetailEntity>() {
            @Override
            public void onSuccess(StuWorkDetailEntity result) {
                entity = result;

                String status = result.getStatustxt();
                tv_status.setText(status);
                // Matches the status text exactly against four values. Any other text, or an
                // earlier branch's styling, leaves the backgrounds, icon, score and button as they
                // were.
                if (status.equals("未完成")) {
                    card_bg.setBackgroundResource(R.drawable.ic_card_start);
                    layout_status.setBackgroundResource(R.drawable.card_status_start);
                    iv_status.setImageResource(R.drawable.ic_status_unfinish);
                    btn_do.setVisibility(View.VISIBLE);
                } else if (status.equals("未订正")) {
                    card_bg.setBackgroundResource(R.drawable.ic_card_doing);
                    layout_status.setBackgroundResource(R.drawable.card_status_doing);
                    iv_status.setImageResource(R.drawable.ic_status_warn);
                    btn_do.setVisibility(View.VISIBLE);
                } else if (status.equals("已完成")) {
                    card_bg.setBackgroundResource(R.drawable.ic_card_doing);
                    layout_status.setBackgroundResource(R.drawable.card_status_doing);
                    iv_status.setImageResource(R.drawable.ic_status_finish);
                    layout_score.setVisibility(View.VISIBLE);
                    // The score comes from the submitted work. This branch reads it without the
                    // null check used in the ended branch below.
                    tv_score.setText(Integer.toString(result.getSubmitwork().getScore()));
                    btn_do.setVisibility(View.VISIBLE);
                } else if (status.equals("已结束")) {
                    card_bg.setBackgroundResource(R.drawable.ic_card_end);
                    layout_status.setBackgroundResource(R.drawable.card_status_end);
                    iv_status.setImageResource(R.drawable.ic_status_end);
                    // In the ended state a score appears only if there is a submission. This is
                    // the only branch that hides the button.
                    if (result.getSubmitwork() != null) {
                        layout_score.setVisibility(View.VISIBLE);
                        tv_score.setText(Integer.toString(result.getSubmitwork().getScore()));
                    }
                    btn_do.setVisibility(View.GONE);
                }

                tv_time.setText(result.getCreatetime());
                tv_class.setText(result.getClassinfo());
                // Each hyphen in the start and end strings becomes a dot, and the two are joined
                // with " - "; for example, "a-b" and "c-d" give "a.b - c.d".
                String str = result.getStarttime().replace("-", ".") + " - " + result.getEndtime().replace("-", ".");
                tv_class_time.setText(str);
                // For example, module number 2 with name "X" gives "Module 2.X". The unit line is
                // built the same way with "UNIT".
                tv_module.setText("Module " + result.getModuleno() + "." + result.getModulename());
                tv_unit.setText("UNIT " + result.getUnitno() + "." + result.getUnitname());

                // Codes 1 to 4 reveal the word, sentence, paragraph and dialogue labels; other
                // codes are ignored and duplicates are harmless. Nothing here hides a label, so
                // one shown by an earlier load stays visible after a refresh.
                for (int contenttype : result.getContenttypes()) {
                    if (contenttype == 1) {
                        tv_word.setVisibility(View.VISIBLE);
                    } else if (contenttype == 2) {
                        tv_sentence.setVisibility(View.VISIBLE);
                    } else if (contenttype == 3) {
                        tv_paragraph.setVisibility(View.VISIBLE);
                    } else if (contenttype == 4) {
                        tv_dialogue.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed load closes the screen. Since getData runs from onResume, this also
                // applies to the refresh after returning from the task screen.
                toast(msg);
                finish();
            }
        });
    }
}
