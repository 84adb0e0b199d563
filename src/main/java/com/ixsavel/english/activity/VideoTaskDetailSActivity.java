/*
 * Shows one video task from the student's side and lets the student open the submit screen for it.
 * initView reads the task id from the intent's "id" extra, marks the task read, and sets up the
 * audio player and the list of shared submissions. onResume then reloads the detail each time the
 * screen comes to the front, so every return refreshes the card, score and list. Playback state
 * lives in pcmPlay and rxTimer, which the download callback, the player's handler and onDestroy
 * all touch. A RESULT_OK from the submit screen (request 1004) is passed on to this screen's
 * caller, and then this screen closes.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.StuSubmitSAdapter;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.StuWorkDetailEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.utils.PCMPlay;
import com.ixsavel.english.utils.RxTimer;
import com.ixsavel.english.widget.ItemOffsetDecoration;

public class VideoTaskDetailSActivity extends BaseActivity {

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

    @BindView(R.id.layout_score)
    ConstraintLayout layout_score;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.iv_great)
    ImageView iv_great;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.iv_teacher_header)
    ImageView iv_teacher_header;
    @BindView(R.id.tv_teacher_voice)
    Button tv_teacher_voice;


    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.btn_do)
    Button btn_do;

    /**
     * Task id read once in initView and sent with the mark-read, detail and submit requests.
     * getInt yields 0 when the extras have no "id" key.
     */
    private int workId;
    /**
     * Holds other students' shared submissions. A tap on a row opens that row's video URL in
     * VideoPlayerActivity.
     */
    private StuSubmitSAdapter adapter;

    /**
     * Bound to btn_do, which getData shows only for the "未完成" and "未订正" statuses. Request code
     * 1004 is the one onActivityResult checks.
     */
    @OnClick(R.id.btn_do)
    void doWork() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", workId);
        jumpActivityForResult(1004, VideoTaskCommitActivity.class, bundle);
    }

    /**
     * Player for the teacher's audio feedback. onDestroy sets it to null, and the download
     * callback checks for that before using it.
     */
    private PCMPlay pcmPlay;
    /**
     * Counts elapsed seconds on the voice button. A new timer replaces it on each successful
     * download, and both the player handler and onDestroy cancel it.
     */
    private RxTimer rxTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_task_detail_s;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {

        // getExtras() must be non-null, so the starting intent has to carry extras.
        workId = getIntent().getExtras().getInt("id");
        // A Handler built with no looper argument uses the looper of the thread running initView,
        // so handleMessage runs there and may touch views. A message with what 0 stops playback,
        // cancels the timer and resets the button label; other codes are ignored.
        pcmPlay = new PCMPlay(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 0) {
                    if(pcmPlay!=null){
                        pcmPlay.stop();
                    }
                    if(rxTimer!=null){
                        rxTimer.cancel();
                    }
                    tv_teacher_voice.setText("点击播放");
                }
            }
        });

        //标记已读
        ApiManager.getInstance().markWorkRead(workId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The caller receives RESULT_OK once marking succeeds, even if the user leaves
                // without submitting. A failure is ignored silently.
                setResult(RESULT_OK);
            }

            @Override
            public void onFail(String msg) {
            }
        });

        adapter = new StuSubmitSAdapter(self);
        list_data.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast holds because the adapter is only ever filled from
                // getSharessubmitworks.
                StuWorkDetailEntity.SharessubmitworksBean entity = (StuWorkDetailEntity.SharessubmitworksBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("video_id", entity.getVideourl());
                jumpActivity(VideoPlayerActivity.class, bundle);
            }
        });

        // Adds spacing of the dp_8 dimension between list rows.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(self, R.dimen.dp_8);
        list_data.addItemDecoration(itemOffsetDecoration);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initView refreshes the screen on first show and again after
        // returning from the submit or player screens.
        getData();
    }

    private void getData() {
        ApiManager.getInstance().stuWorkDetail(workId, new ResultCallback<StuWorkDetailEntity>() {
            @Override
            public void onSuccess(final StuWorkDetailEntity result) {
                // With no body there is nothing to show, so the screen closes.
                if (result == null) {
                    finish();
                    return;
                }
                String statustxt = result.getStatustxt();
                tv_status.setText(statustxt);

                // "未完成" gets the start styling, the submit button and the shared list. It skips
                // the score block entirely, so layout_score keeps whatever visibility it had
                // before.
                if(statustxt.equals("未完成")){
                    card_bg.setBackgroundResource(R.drawable.ic_card_start);
                    layout_status.setBackgroundResource(R.drawable.card_status_start);
                    iv_status.setImageResource(R.drawable.ic_status_unfinish);
                    adapter.setNewInstance(result.getSharessubmitworks());
                    btn_do.setVisibility(View.VISIBLE);
                }else{
                    // A status that matches no case leaves the card, badge and button as they
                    // were, and the score block below still runs.
                    switch (statustxt) {
                        case "已完成":
                            card_bg.setBackgroundResource(R.drawable.ic_card_doing);
                            layout_status.setBackgroundResource(R.drawable.card_status_doing);
                            iv_status.setImageResource(R.drawable.ic_status_finish);
                            btn_do.setVisibility(View.GONE);
                            break;
                        case "未订正":
                            card_bg.setBackgroundResource(R.drawable.ic_card_doing);
                            layout_status.setBackgroundResource(R.drawable.card_status_doing);
                            iv_status.setImageResource(R.drawable.ic_status_warn);
                            adapter.setNewInstance(result.getSharessubmitworks());
                            btn_do.setVisibility(View.VISIBLE);
                            break;
                        case "已结束":
                            card_bg.setBackgroundResource(R.drawable.ic_card_end);
                            layout_status.setBackgroundResource(R.drawable.card_status_end);
                            iv_status.setImageResource(R.drawable.ic_status_end);
                            btn_do.setVisibility(View.GONE);
                            break;
                    }

                    StuWorkDetailEntity.SubmitworkBean submitwork = result.getSubmitwork();
                    if (submitwork == null) {
                        layout_score.setVisibility(View.GONE);
                    } else {
                        // The score block shows for "未订正" even without a level; for other statuses
                        // it shows only when a score level exists. For example, "已完成" with an
                        // empty level hides it.
                        if (statustxt.equals("未订正") || !TextUtils.isEmpty(result.getSubmitwork().getScorelevel())) {//有评分
                            layout_score.setVisibility(View.VISIBLE);
                            //音频、文字
                            final String audioUrl = result.getSubmitwork().getCheckaudiourl();
                            // Voice feedback wins: when an audio URL exists, the text feedback
                            // branch is not reached.
                            if (!TextUtils.isEmpty(audioUrl)) {
                                iv_teacher_header.setVisibility(View.VISIBLE);
                                tv_teacher_voice.setVisibility(View.VISIBLE);

                                // The avatar path is appended to a fixed host prefix. The default
                                // header image serves as both the placeholder and the error image,
                                // and circleCrop rounds it.
                                GlideApp.with(self).load("http://203.0.113.1:9041" + result.getTeacherheaderimg())
                                        .placeholder(R.drawable.ic_default_header)
                                        .error(R.drawable.ic_default_header)
                                        .circleCrop()
                                        .into(iv_teacher_header);

                                // Each tap downloads the audio again, with its path appended to a
                                // fixed host prefix. The success string is then used as the local
                                // PCM file path.
                                tv_teacher_voice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ApiManager.getInstance().downloadFile("http://203.0.113.1:7003" + audioUrl, new ResultCallback<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                // onDestroy has cleared pcmPlay if the screen closed
                                                // before the download ended.
                                                if (pcmPlay == null) {
                                                    return;
                                                }
                                                pcmPlay.setPCMFilePath(result);
                                                // Cancelling the earlier timer keeps repeated taps
                                                // from running two counters on the same label.
                                                if(rxTimer!=null){
                                                    rxTimer.cancel();
                                                }
                                                rxTimer = new RxTimer();
                                                // Resets the label before the first tick, which
                                                // arrives only after 1000 ms.
                                                tv_teacher_voice.setText("00:00");
                                                // Ticks every 1000 ms and shows number + 1 seconds as
                                                // minutes and seconds. For example, number 4 gives
                                                // value 5, shown as "00:05", and number 64 gives
                                                // "01:05". Values below 10 get a leading zero.
                                                rxTimer.interval(1000, new RxTimer.RxAction() {
                                                    @Override
                                                    public void action(long number) {
                                                        long value = number+1;
                                                        tv_teacher_voice.setText(String.format("%02d:%02d", value / 60, value % 60));
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                toast(msg);
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Reached only when there is no audio URL. The text is shown only
                                // when it is non-empty.
                                String checktxt = result.getSubmitwork().getChecktxt();
                                if (!TextUtils.isEmpty(checktxt)) {
                                    tv_check.setVisibility(View.VISIBLE);
                                    tv_check.setText(checktxt);
                                }
                            }

                            String scorelevel = result.getSubmitwork().getScorelevel();
                            tv_level.setText(scorelevel);
                            // "A".equals is null-safe, so a missing level hides the badge instead
                            // of throwing.
                            if ("A".equals(scorelevel)) {
                                iv_great.setVisibility(View.VISIBLE);
                            } else {
                                iv_great.setVisibility(View.GONE);
                            }
                        } else {
                            layout_score.setVisibility(View.GONE);
                        }

                    }
                }


                tv_time.setText(result.getCreatetime());
                tv_class.setText(result.getClassinfo());
                // Each "-" in both times becomes ".", so "a-b-c" shows as "a.b.c", and the start
                // and end are joined by " - ".
                tv_class_time.setText(result.getStarttime().replace("-", ".") + " - " + result.getEndtime().replace("-", "."));
                tv_description.setText(result.getDesctiption());

                // Sets the shared list for every status, including "已完成" and "已结束", whose branches
                // above do not set it themselves.
                adapter.setNewInstance(result.getSharessubmitworks());
            }

            @Override
            public void onFail(String msg) {
                // On any load failure the screen shows the message and then closes.
                toast(msg);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the player and setting it to null makes a download that finishes later return
        // early. Cancelling the timer stops label updates once the screen is gone.
        if(pcmPlay!=null){
            pcmPlay.stop();
            pcmPlay = null;
        }
        if(rxTimer!=null){
            rxTimer.cancel();
            rxTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1004 comes from doWork. A successful submit passes RESULT_OK to this screen's
        // caller and closes this screen instead of reloading it.
        if (resultCode == RESULT_OK && requestCode == 1004) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
