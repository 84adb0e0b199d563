/*
 * Shows a student's video submission so a teacher can grade it and send the grade back. initView
 * loads the submission by the "id" extra, then fetches temporary credentials to prepare a muted
 * preview, loads both avatars and wires the grade buttons, the text editor, the recorder and the
 * PCM player. The teacher leaves either a typed comment or a voice comment of up to two minutes;
 * both show in one bubble, and a new one replaces the other. A voice comment must be uploaded
 * through recordCommit before commit posts the grade, status, excellent flag, audio URL and text,
 * then returns RESULT_OK. The click handlers and listeners share audioPath, checkaudiourl,
 * checkaudiopath and the two timers as their state.
 */
package com.ixsavel.english.activity;

import android.Manifest;
import android.app.Activity;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.widget.AliyunRenderView;
import com.aliyun.player.source.VidSts;
import com.permissionx.guolindev.PermissionX;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.MainApplication;
import com.ixsavel.english.R;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.RequestCheckSubmitEntity;
import com.ixsavel.english.entity.STSEntity;
import com.ixsavel.english.entity.SubmitDetailEntity;
import com.ixsavel.english.entity.UploadEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.utils.PCMPlay;
import com.ixsavel.english.utils.RxKeyboardTool;
import com.ixsavel.english.utils.RxTimer;
import com.ixsavel.english.widget.popup.PopupDelete;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;

public class VideoTaskCorrectionActivity extends BaseActivity {
    @BindView(R.id.iv_video)
    AliyunRenderView aliyunRenderView;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_teacher_header)
    ImageView iv_teacher_header;
    @BindView(R.id.gp_score)
    RadioGroup gp_score;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.chk_good)
    AppCompatCheckBox chk_good;

    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.btn_reset)
    Button btn_reset;
    @BindView(R.id.layout_content)
    ConstraintLayout layout_content;
    @BindView(R.id.tv_teacher_content)
    TextView tv_teacher_content;
    @BindView(R.id.tv_teacher_voice)
    Button tv_teacher_voice;
    @BindView(R.id.layout_voice)
    ConstraintLayout layout_voice;
    @BindView(R.id.circleView)
    CircleProgressView circleView;
    @BindView(R.id.iv_voice_play)
    ImageView iv_voice_play;
    @BindView(R.id.tv_voice_time)
    TextView tv_voice_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Submission detail, null until submitDetail succeeds; commit and play read it, so they need
     * the detail loaded first.
     */
    private SubmitDetailEntity entity;
    private RecordManager recordManager;
    /**
     * Drives the recording panel's label: a countdown while recording, or a count-up while the
     * panel plays its recording.
     */
    RxTimer rxTimer;
    /**
     * Count-up timer for the bubble's label while the uploaded recording replays.
     */
    RxTimer rxVoiceTimer;
    private PCMPlay pcmPlay;
    /**
     * audioPath is the panel's finished local recording; while it is null the panel button
     * records, otherwise it plays. checkaudiourl is the uploaded URL sent with the grade, and
     * checkaudiopath keeps the local file for the bubble.
     */
    private String audioPath, checkaudiourl, checkaudiopath;
    PopupDelete popupWindow;
    /**
     * Status sent with the grade: 3 until any grade button is checked, then 2 from the
     * onCheckedChange listener set in initView.
     */
    private int statuscode = 3;

    @OnClick(R.id.tv_commit)
    void commit() {
        // Builds the grading request from the current screen state; only the submission id comes
        // from the loaded detail.
        RequestCheckSubmitEntity checkSubmitEntity = new RequestCheckSubmitEntity();
        checkSubmitEntity.setSubmitid(entity.getSubmitid());
        switch (gp_score.getCheckedRadioButtonId()) {
            case R.id.rb_a:
                checkSubmitEntity.setScorelevel("A");
                break;
            case R.id.rb_b:
                checkSubmitEntity.setScorelevel("B");
                break;
            case R.id.rb_c:
                checkSubmitEntity.setScorelevel("C");
                break;
            // getCheckedRadioButtonId returns -1 when nothing is checked, so an ungraded submit
            // sends an empty level together with status 3.
            default:
                checkSubmitEntity.setScorelevel("");
                break;
        }
        checkSubmitEntity.setStatuscode(statuscode);
        checkSubmitEntity.setIsexcellent(chk_good.isChecked());
        // An empty or null URL is left unset, so a text-only or empty comment sends no audio
        // field.
        if (!TextUtils.isEmpty(checkaudiourl))
            checkSubmitEntity.setCheckaudiourl(checkaudiourl);
        // The text comes from the bubble, not the editor, so only a comment sent with the IME send
        // action counts; after a long-press delete the bubble is empty and no text is sent.
        String txt = tv_teacher_content.getText().toString().trim();
        if (!TextUtils.isEmpty(txt)) {
            checkSubmitEntity.setChecktxt(txt);
        }
        ApiManager.getInstance().checkSubmit(checkSubmitEntity, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                toast("批改成功");
                // RESULT_OK tells the caller the grade was stored, then this screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String error) {
                toast(error);
            }
        });
    }

    /**
     * True while the voice panel is shown and the text editor is disabled.
     */
    boolean isVoiceInput = false;

    @OnClick(R.id.input_panel_keyboard)
    void switchInput(View view) {
        // Toggles between typing and recording: the editor is enabled and the keyboard shown only
        // while the voice panel is hidden.
        if (isVoiceInput) {
            isVoiceInput = false;
            layout_voice.setVisibility(View.GONE);
            et_content.setEnabled(true);
            RxKeyboardTool.showSoftInput(this, et_content);
        } else {
            isVoiceInput = true;
            layout_voice.setVisibility(View.VISIBLE);
            et_content.setEnabled(false);
            RxKeyboardTool.hideKeyboard(this, view);
        }
    }

    @OnClick(R.id.iv_video)
    void play() {
        // The same video id feeds the muted preview's VidSts and is handed to VideoPlayerActivity
        // under "video_id"; an empty id opens nothing.
        String vid = entity.getVideourl();
        if (!TextUtils.isEmpty(vid)) {
            Bundle bundle = new Bundle();
            bundle.putString("video_id", vid);
            jumpActivity(VideoPlayerActivity.class, bundle);
        }
    }

    @OnLongClick({R.id.tv_teacher_content, R.id.tv_teacher_voice})
    void del(View view) {
        // Both animations last zero milliseconds, so the popup shows and hides without visible
        // motion.
        Animation showAnimation = new TranslateAnimation(0, 0, -1, 0);
        showAnimation.setDuration(0);
        Animation dismissAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        dismissAnimation.setDuration(0);
        // The popup is created once and reused on later long-presses; only its listener is
        // replaced each time.
        if (popupWindow == null)
            popupWindow = new PopupDelete(view.getContext());
        popupWindow.setBlurBackgroundEnable(false);
        popupWindow.setListener(new PopupDelete.OnItemSelectedListener() {
            // Any chosen item clears both kinds of comment: the bubble text, the pending recording
            // and the uploaded URL, so commit sends neither.
            @Override
            public void onItemSelected(int position) {
                layout_content.setVisibility(View.GONE);
                tv_teacher_content.setText("");
                audioPath = null;
                checkaudiourl = null;
            }
        });

        popupWindow.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        popupWindow.setShowAnimation(showAnimation);
        popupWindow.setDismissAnimation(dismissAnimation);
        popupWindow.showPopupWindow(view);
    }

    @OnClick(R.id.tv_teacher_voice)
    void teacherVoicePlay() {
        // Replays the local copy of the uploaded recording, kept in checkaudiopath when the upload
        // cleared audioPath for a new recording.
        pcmPlay.setPCMFilePath(checkaudiopath);
        // Only one elapsed-time timer may drive the bubble label. This timer is cancelled here, at
        // the end of playback, in the recorder's STOP/FINISH state and in onDestroy.
        if (rxVoiceTimer != null)
            rxVoiceTimer.cancel();
        // Ticks every second; tick n shows n + 1 seconds, so the first tick shows 00:01.
        rxVoiceTimer = new RxTimer();
        tv_teacher_voice.setText("00:00");
        rxVoiceTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long message) {
                tv_teacher_voice.setText(formatSeconds(message + 1));
            }
        });
    }

    @OnClick(R.id.iv_voice_play)
    void voicePlay() {
        // Three cases: no recording and the recorder running stops it; no recording and the
        // recorder idle starts a new one; a finished recording is played back.
        if (audioPath == null) {
            if (recordManager.getState() == RecordHelper.RecordState.RECORDING) {
                // Stopping only ends capture; audioPath is filled later by the
                // RecordResultListener, which then switches this button to playback.
                recordManager.stop();
                tv_voice_time.setText("点击播放");
                circleView.setValue(0);
                btn_reset.setVisibility(View.VISIBLE);
                btn_commit.setVisibility(View.VISIBLE);
                iv_voice_play.setImageResource(R.drawable.ic_voice_play);
                if (rxTimer != null) {
                    rxTimer.cancel();
                    rxTimer = null;
                }
            } else {
                rxTimer = new RxTimer();
                rxTimer.interval(1000, new RxTimer.RxAction() {
                    @Override
                    public void action(long number) {
                        // Remaining seconds: on tick 5, t is 115 and the label shows 01:54, with
                        // the circle set to 114 of 120.
                        long t = 120 - number;
                        // Tick 120 ends the recording at the two-minute cap, with the same UI
                        // reset as a manual stop.
                        if (number == 120) {
                            recordManager.stop();
                            tv_voice_time.setText("点击播放");
                            circleView.setValue(0);
                            btn_reset.setVisibility(View.VISIBLE);
                            btn_commit.setVisibility(View.VISIBLE);
                            iv_voice_play.setImageResource(R.drawable.ic_voice_play);
                            if (rxTimer != null) {
                                rxTimer.cancel();
                                rxTimer = null;
                            }
                        } else {
                            circleView.setValueAnimated(t - 1, 500);
                            tv_voice_time.setText(formatSeconds(t - 1));
                        }
                    }
                });
                // Starts at 02:00 with a full circle of 120, which the ticks then count down.
                recordManager.start();
                tv_voice_time.setText("02:00");
                circleView.setValue(120);
            }
        } else {
            pcmPlay.setPCMFilePath(audioPath);
            if (rxTimer != null)
                rxTimer.cancel();
            // Any earlier panel timer is cancelled first so only one count-up writes to the label;
            // the PCMPlay handler stops it when playback ends.
            rxTimer = new RxTimer();
            tv_voice_time.setText("00:00");
            rxTimer.interval(1000, new RxTimer.RxAction() {
                @Override
                public void action(long time) {
                    tv_voice_time.setText(formatSeconds(time + 1));
                }
            });
        }
    }

    /**
     * Formats as mm:ss and drops whole hours: 3725 seconds gives temp 125, minute 2, second 5, so
     * "02:05".
     */
    public String formatSeconds(long seconds) {
        long temp = seconds % 3600;
        long second = temp % 60;
        int minute = (int) Math.floor(temp / 60);
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        return minuteStr + ":" + secondStr;
    }

    //重录
    @OnClick(R.id.btn_reset)
    void recordReset() {
        // Stops both recorder and player and discards the recording, returning the panel to its
        // record state without touching the bubble or any uploaded URL.
        recordManager.stop();
        pcmPlay.stop();
        tv_voice_time.setText("点击录音");
        circleView.setValue(0);
        btn_reset.setVisibility(View.GONE);
        btn_commit.setVisibility(View.GONE);
        iv_voice_play.setImageResource(R.drawable.ic_voice);
        audioPath = null;
        if (rxTimer != null) {
            rxTimer.cancel();
            rxTimer = null;
        }
    }

    @OnClick(R.id.btn_commit)
    void recordCommit() {
        // Uploads the panel's current recording; the commit button is shown only after a recording
        // has stopped.
        ApiManager.getInstance().uploadAudio(audioPath, new ResultCallback<UploadEntity>() {
            @Override
            public void onSuccess(UploadEntity result) {
                // A voice comment replaces any typed one, so the text is cleared and the text view
                // hidden in favour of the voice bubble.
                tv_teacher_content.setText("");
                checkaudiourl = result.getAudiourl();
                // The bubble plays the uploaded file; the panel below is reset to record anew.
                checkaudiopath = audioPath;
                audioPath = null;
                layout_voice.setVisibility(View.GONE);
                layout_content.setVisibility(View.VISIBLE);
                tv_teacher_content.setVisibility(View.GONE);
                tv_teacher_content.setText("");
                tv_teacher_voice.setVisibility(View.VISIBLE);
                tv_voice_time.setText("点击录音");
                circleView.setValue(0);
                btn_reset.setVisibility(View.GONE);
                btn_commit.setVisibility(View.GONE);
                iv_voice_play.setImageResource(R.drawable.ic_voice);
                if (rxTimer != null) {
                    rxTimer.cancel();
                    rxTimer = null;
                }
            }

            @Override
            public void onFail(String error) {
                toast(error);
            }
        });
    }

    @BindView(R.id.input_panel_keyboard)
    ImageView input_panel_keyboard;
    @BindView(R.id.input_panel_voice)
    ImageView input_panel_voice;
    @BindView(R.id.et_content)
    EditText et_content;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_task_correction;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The caller must pass the submission id as "id"; everything else on the screen is set up
        // only after that detail loads.
        final Bundle bundle = getIntent().getExtras();
        //查询作业详情
        int id = bundle.getInt("id");
        ApiManager.getInstance().submitDetail(id, new ResultCallback<SubmitDetailEntity>() {
            @Override
            public void onSuccess(SubmitDetailEntity result) {
                entity = result;
                // Requested inside the detail callback so that entity holds the video id before
                // the VidSts is built.
                ApiManager.getInstance().getAliSTS(new ResultCallback<STSEntity>() {
                    @Override
                    public void onSuccess(final STSEntity result) {
                        String accessKeyId = result.getAccesskeyid();
                        String accessKeySecret = result.getAccesskeysecret();
                        String securityToken = result.getSt();
                        VidSts vidSts = new VidSts();
                        vidSts.setVid(entity.getVideourl());
                        // The region is fixed and must match where the video is stored for the
                        // credentials to work.
                        vidSts.setRegion("cn-shanghai");
                        vidSts.setAccessKeyId(accessKeyId);
                        vidSts.setAccessKeySecret(accessKeySecret);
                        vidSts.setSecurityToken(securityToken);
                        aliyunRenderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
                        aliyunRenderView.setDataSource(vidSts);
                        //设置点播准备结束监听器
                        aliyunRenderView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared() {
                                // Playback starts once prepared, then the rendering-start listener
                                // below stops it, so the muted preview does not keep playing;
                                // tapping it opens the full player.
                                aliyunRenderView.start();
                            }
                        });
                        aliyunRenderView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
                            @Override
                            public void onRenderingStart() {
                                aliyunRenderView.stop();
                            }
                        });
                        aliyunRenderView.setMute(true);
                        aliyunRenderView.prepare();
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
                //显示头像
                GlideApp.with(self)
                        .load("http://203.0.113.10:9041" + entity.getStuheaderimg())
                        .placeholder(R.drawable.ic_default_header)
                        .error(R.drawable.ic_default_header)
                        .circleCrop()
                        .into(iv_header);
                tv_name.setText(entity.getStuname());
                GlideApp.with(self)
                        .load("http://203.0.113.10:9041" + AppConfig.getInstance().getHeaderimg())
                        .placeholder(R.drawable.ic_default_header)
                        .error(R.drawable.ic_default_header)
                        .circleCrop()
                        .into(iv_teacher_header);
                //配置进度条样式
                circleView.setBarColor(getResources().getColor(R.color.circle_start_color), getResources().getColor(R.color.circle_end_color));
                // Seeking is disabled so the circle only displays recording progress and cannot be
                // dragged.
                circleView.setSeekModeEnabled(false);
                gp_score.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id) {
                        // Any checked grade switches the status to 2 and relabels the submit
                        // button.
                        statuscode = 2;
                        tv_commit.setText("确认批改");
                    }
                });
                et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        // Only the IME send action publishes text; an empty entry is ignored but
                        // the action is still consumed.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            String txt = et_content.getText().toString().trim();
                            if (!TextUtils.isEmpty(txt)) {
                                RxKeyboardTool.hideSoftInput(self);
                                layout_content.setVisibility(View.VISIBLE);
                                tv_teacher_voice.setVisibility(View.GONE);
                                tv_teacher_content.setVisibility(View.VISIBLE);
                                tv_teacher_content.setText(txt);
                                et_content.setText("");
                                // A typed comment replaces a voice comment: the pending recording
                                // and uploaded URL are dropped and the voice bubble hidden.
                                audioPath = null;
                                checkaudiourl = null;
                            }
                            return true;
                        }
                        return false;
                    }
                });
                //初始化录音
                recordManager = RecordManager.getInstance();
                // The recorder writes raw PCM at 16 kHz with 16-bit samples; this is set before
                // any recording starts.
                recordManager.init(MainApplication.getInstance(), false);
                recordManager.changeFormat(RecordConfig.RecordFormat.PCM);
                recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
                recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
                recordManager.setRecordStateListener(new RecordStateListener() {
                    @Override
                    public void onStateChange(RecordHelper.RecordState state) {
                        switch (state) {
                            // STOP and FINISH also arrive when the panel's recording stops, so the
                            // bubble label and its timer are reset then too.
                            case STOP:
                            case FINISH:
                                if (rxVoiceTimer != null)
                                    rxVoiceTimer.cancel();
                                tv_teacher_voice.setText("点击播放");
                                break;
                            case RECORDING:
                                iv_voice_play.setImageResource(R.drawable.ic_voice_recording);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        toast("录音失败");
                        iv_voice_play.setImageResource(R.drawable.ic_voice_play);
                    }
                });
                recordManager.setRecordResultListener(new RecordResultListener() {
                    @Override
                    public void onResult(File result) {
                        // The finished file arrives after a stop and sets audioPath, which turns
                        // the panel button from record into play.
                        audioPath = result.getAbsolutePath();
                    }
                });
                pcmPlay = new PCMPlay(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A message with what == 0 from PCMPlay ends playback here. It stops the
                        // player and both timers and resets the labels; the panel's label only when
                        // the panel was playing.
                        if (msg.what == 0) {
                            if (pcmPlay != null)
                                pcmPlay.stop();
                            if (rxTimer != null) {
                                tv_voice_time.setText("点击播放");
                                rxTimer.cancel();
                                rxTimer = null;
                            }
                            if (rxVoiceTimer != null)
                                rxVoiceTimer.cancel();
                            tv_teacher_voice.setText("点击播放");
                        }
                    }
                });
            }

            @Override
            public void onFail(String error) {
                toast(error);
                finish();
            }
        });

        // Permissions are requested while the detail loads; the callback does not check the
        // result.
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {

                });
    }

    @Override
    protected void onDestroy() {
        // The null checks matter because pcmPlay and recordManager are created only after the
        // detail loads, so they are still null if the screen closes first.
        super.onDestroy();
        // Stops audio, a recording and the timers before the views go away, then releases the
        // video player.
        if (pcmPlay != null) {
            pcmPlay.stop();
            pcmPlay = null;
        }
        if (rxVoiceTimer != null) {
            rxVoiceTimer.cancel();
            rxVoiceTimer = null;
        }
        if (rxTimer != null) {
            rxTimer.cancel();
            rxTimer = null;
        }
        if (recordManager != null)
            recordManager.stop();
        // The video player is stopped before it is released.
        aliyunRenderView.stop();
        aliyunRenderView.release();
    }

}
