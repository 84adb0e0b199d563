/*
 * Runs a read-aloud exercise in which each content item from the intent gets a numbered tab and a
 * page. A tap on a page's record button toggles a 16 kHz, 16-bit PCM recording, and the finished
 * file is uploaded and then evaluated. The score event that comes back fills in that page, its tab
 * badge and a list of scored items keyed by content id, and once every item has a row the submit
 * button appears. Submit either returns that list to the caller or, for work submitted before,
 * sends it with the submission-item ids fetched as pages are selected.
 */
package com.ixsavel.english.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.permissionx.guolindev.PermissionX;
import com.ixsavel.english.MainApplication;
import com.ixsavel.english.R;
import com.ixsavel.english.common.base.SoundActivity;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.entity.RequestStuSubmitReadWorkEntity;
import com.ixsavel.english.entity.RequestStuUpdateWorkItemEntity;
import com.ixsavel.english.entity.StuworkContentDetailEntity;
import com.ixsavel.english.entity.UploadEntity;
import com.ixsavel.english.event.PlayEvent;
import com.ixsavel.english.event.RecordEvent;
import com.ixsavel.english.event.ScoreEvent;
import com.ixsavel.english.event.ScrollEnableEvent;
import com.ixsavel.english.event.SpeakEvent;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.utils.PCMPlay;
import com.ixsavel.english.utils.RxTimer;
import com.ixsavel.english.widget.NoScrollViewPager;
import com.ixsavel.english.widget.dialog.RxDialogYesNo;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts one page per content item and owns the recorder, the player and the collected scores. The
 * fragments only post button events. Handlers act on the page that is current when they run, so
 * paging is locked while a recording or a playback is in progress; an upload and its score act on
 * the page that recorded.
 */
public class ReadTaskSentencesActivity extends SoundActivity {

    public final static int RC_CALL = 1234;

    /**
     * Its enabled flag is set false when a recording starts or a playback is requested, and set
     * true again on recorder error, on the player's end message and on a ScrollEnableEvent.
     */
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Work id from the intent, sent with every detail lookup and with the update request.
     */
    private int workId;
    /**
     * Maps content id to submission-item id, filled asynchronously by the detail lookups in update
     * mode only; a missing key makes submit stop before sending anything.
     */
    private Map<Integer, Integer> submitMap = new HashMap<>();
    /**
     * Content items from the intent, one per tab and page in the same order; its size is the count
     * datas must reach before submit is shown.
     */
    private List<ContentEntity.ItemsBean> itemsBeans;
    /**
     * True when the work was already submitted, which switches submit to the update request and
     * turns on the per-page detail lookups.
     */
    private boolean isSubmit;

    /**
     * Pages indexed by position, so fragments.get(viewpager.getCurrentItem()) and
     * fragments.indexOf(page) convert between pages and positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Latest scored row per item in the order of scoring; these rows become the request items on
     * either submit path.
     */
    private List<RequestStuSubmitReadWorkEntity.ItemsBean> datas = new ArrayList<>();

    private RecordManager mRecorder;
    /**
     * Whether the record toggle started a recording, so the next RecordEvent stops instead of
     * starting; cleared on recorder error and in onStop.
     */
    private boolean isStart = false;
    /**
     * Counts elapsed seconds on the play button; replaced on each play and canceled when playback
     * ends or the screen is destroyed.
     */
    private RxTimer rxTimer;
    /**
     * Created in initView with a handler for its messages and set to null in onDestroy.
     */
    private PCMPlay pcmPlay;

    @OnClick(R.id.tv_submit)
    void submit() {
        // Returns early when isFastClick reports a rapid repeat tap.
        if (isFastClick()) return;
        if (isSubmit) { //更新
            RequestStuUpdateWorkItemEntity entity = new RequestStuUpdateWorkItemEntity();
            entity.setWorkid(workId);
            // This local list shadows the itemsBeans field; it holds the update rows built from
            // datas.
            List<RequestStuUpdateWorkItemEntity.ItemsBean> itemsBeans = new ArrayList<>();
            for (RequestStuSubmitReadWorkEntity.ItemsBean itemsBean : datas) {
                RequestStuUpdateWorkItemEntity.ItemsBean item = new RequestStuUpdateWorkItemEntity.ItemsBean();
                // Looks up the id fetched when that item's page was shown; without it nothing is
                // sent.
                if (submitMap.get(itemsBean.getContentid()) == null) {
                    toast("提交记录未获取，请重新打开该页后再提交");
                    return;
                }
                item.setSubmititemid(submitMap.get(itemsBean.getContentid()));
                item.setScore(itemsBean.getScore());
                item.setAudiourllist(itemsBean.getAudiourllist());
                itemsBeans.add(item);
            }

            entity.setItems(itemsBeans);
            // On success the screen closes; on failure the error is shown and the screen stays
            // open with its scores.
            ApiManager.getInstance().stuUpdateWorkItem(entity, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    toast("更新练习成功");
                    finish();
                }

                @Override
                public void onFail(String errorMsg) {
                    toast(errorMsg);
                }
            });

        } else { //提交
            // First submission sends nothing from here: the caller receives the request entity
            // under the extra "entity" with RESULT_OK.
            toast("已完成朗读");
            RequestStuSubmitReadWorkEntity entity = new RequestStuSubmitReadWorkEntity();
            entity.setItems(datas);
            Intent intent = new Intent();
            intent.putExtra("entity", entity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_task_sentences;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A Handler built with no Looper uses the creating thread's looper, the main thread here;
        // message 0 stops the player and timer, restores the play label and unlocks paging.
        pcmPlay = new PCMPlay(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // The page current when the message arrives; paging was locked when playback
                    // was requested.
                    ReadTaskSentencesFragment readTaskSentencesFragment = (ReadTaskSentencesFragment) fragments.get(viewpager.getCurrentItem());
                    if (null != pcmPlay) {
                        pcmPlay.stop();
                    }
                    if (null != rxTimer) {
                        rxTimer.cancel();
                    }
                    readTaskSentencesFragment.btn_audio_play.setText("点击播放");
                    viewpager.enabled = true;
                }

            }
        });

        EventBus.getDefault().register(this);
        // A missing extras bundle or entity throws here; a missing work_id reads as 0 and a
        // missing is_submit as false, which selects first-submission mode.
        Bundle bundle = getIntent().getExtras();
        ContentEntity contentEntity = (ContentEntity) bundle.getSerializable("entity");
        workId = bundle.getInt("work_id");
        isSubmit = bundle.getBoolean("is_submit");
        itemsBeans = contentEntity.getItems();

        // Tab i gets label i+1 and id i, and page i gets item i, so for three items the tabs read
        // 1, 2, 3 over pages 0, 1, 2.
        for (int i = 0; i < itemsBeans.size(); i++) {
            ContentEntity.ItemsBean itemsBean = itemsBeans.get(i);

            TabLayout.Tab tab = tablayout.newTab();
            tab.setText(Integer.toString(i + 1));
            tab.setId(i);
            tablayout.addTab(tab);
            fragments.add(ReadTaskSentencesFragment.newInstance(itemsBean));
        }

        // Only the visible page is resumed; the others stay created but paused.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return Integer.toString(position + 1);
            }
        };
        viewpager.setAdapter(mAdapter);
        // A limit equal to the item count keeps every page's views alive, so setScore can update a
        // page that is no longer visible.
        viewpager.setOffscreenPageLimit(itemsBeans.size());
        tablayout.setupWithViewPager(viewpager);
        // With tab views made non-clickable, pages change only through the pager itself, not by
        // tapping a tab.
        for (View child : tablayout.getTouchables()) {
            child.setClickable(false);
        }

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // In update mode each selected page refetches its submission-item id, overwriting
                // the same key on repeat visits.
                if (isSubmit) {
                    final int contentid = itemsBeans.get(position).getContentid();
                    ApiManager.getInstance().getStuworkContentDetail(workId, contentid, new ResultCallback<StuworkContentDetailEntity>() {
                        @Override
                        public void onSuccess(StuworkContentDetailEntity stuworkContentDetailEntity) {
                            submitMap.put(contentid, stuworkContentDetailEntity.getSubmititemid());
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            toast(errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Configures raw PCM at 16 kHz with 16-bit samples; each change goes through the
        // recorder's config object before any recording starts.
        mRecorder = RecordManager.getInstance();
        mRecorder.init(MainApplication.getInstance(), false);
        mRecorder.changeFormat(RecordConfig.RecordFormat.PCM);
        mRecorder.changeRecordConfig(mRecorder.getRecordConfig().setSampleRate(16000));
        mRecorder.changeRecordConfig(mRecorder.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        mRecorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(final RecordHelper.RecordState state) {
                // Read when the state changes; once RECORDING locks paging this is the page being
                // recorded.
                ReadTaskSentencesFragment readTaskSentencesFragment = ((ReadTaskSentencesFragment) fragments.get(viewpager.getCurrentItem()));
                switch (state) {
                    case PAUSE:
                        break;
                    case IDLE:
                        break;
                    case RECORDING:
                        viewpager.enabled = false;
                        readTaskSentencesFragment.btn_record.setText("点击结束");
                        readTaskSentencesFragment.btn_record.setTextColor(getResources().getColor(R.color.text_detail_color));
                        readTaskSentencesFragment.btn_record.setBackgroundResource(R.drawable.round_corner_stroke_2dp_99ded9);
                        break;
                    case STOP:
                    case FINISH:
                        // Replaces the waveform with a single zero byte when recording stops or
                        // finishes.
                        readTaskSentencesFragment.audioView.setWaveData(new byte[1]);
                        break;
                }
            }

            @Override
            public void onError(String error) {
                // The record button goes back to its initial look, the next tap starts a recording
                // and paging is free again.
                ReadTaskSentencesFragment readTaskSentencesFragment = ((ReadTaskSentencesFragment) fragments.get(viewpager.getCurrentItem()));
                isStart = false;
                viewpager.enabled = true;
                toast("录音失败");
                readTaskSentencesFragment.btn_record.setText("开始朗读");
                readTaskSentencesFragment.btn_record.setTextColor(getResources().getColor(R.color.white));
                readTaskSentencesFragment.btn_record.setBackgroundResource(R.drawable.round_corner_99ded9);
            }
        });
        mRecorder.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The fragment is captured here so the later upload callback still evaluates and
                // scores this page even if paging has been unlocked by then.
                final ReadTaskSentencesFragment readTaskSentencesFragment = ((ReadTaskSentencesFragment) fragments.get(viewpager.getCurrentItem()));
                readTaskSentencesFragment.audioPath = result.getAbsolutePath();
                // Evaluation waits for the upload because the returned audio URL is passed along
                // with the sentence and the local file.
                ApiManager.getInstance().uploadAudio(readTaskSentencesFragment.audioPath, new ResultCallback<UploadEntity>() {
                    @Override
                    public void onSuccess(UploadEntity uploadEntity) {
                        // Evaluation uses the page that recorded, and its score comes back with
                        // that page's position.
                        startEvaluatingByFile(fragments.indexOf(readTaskSentencesFragment), readTaskSentencesFragment.tv_sentence.getText().toString(), readTaskSentencesFragment.audioPath, uploadEntity.getAudiourl());

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        toast(errorMsg);

                    }
                });
            }
        });
        // Streams the recorder's FFT frames to the current page's waveform while recording.
        mRecorder.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                ((ReadTaskSentencesFragment) fragments.get(viewpager.getCurrentItem())).audioView.setWaveData(data);
            }
        });

        // onPageSelected does not fire for the first page shown, so page 0's id is fetched here.
        if (isSubmit) {
            final int contentid = itemsBeans.get(0).getContentid();
            ApiManager.getInstance().getStuworkContentDetail(workId, contentid, new ResultCallback<StuworkContentDetailEntity>() {
                @Override
                public void onSuccess(StuworkContentDetailEntity stuworkContentDetailEntity) {
                    submitMap.put(contentid, stuworkContentDetailEntity.getSubmititemid());
                }

                @Override
                public void onFail(String errorMsg) {
                    toast(errorMsg);
                }
            });
        }

        // Asks for microphone and storage access when the screen opens; recording needs the
        // microphone.
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops a recording left running when the screen comes back to the foreground.
        mRecorder.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping and clearing isStart together keep the toggle in step, so the next record tap
        // starts a new recording.
        mRecorder.stop();
        isStart = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The shared recorder must not keep calling into this finished screen.
        mRecorder.setRecordStateListener(null);
        mRecorder.setRecordResultListener(null);
        mRecorder.setRecordFftDataListener(null);
        if (null != pcmPlay) {
            pcmPlay.stop();
            pcmPlay = null;
        }
        if (null != rxTimer) {
            rxTimer.cancel();
        }
    }

    /**
     * The raw score s becomes grade = (int)(10·√(10·√(20s))). For example, s=5 gives √100=10, then
     * √100=10, so 100. s=1 gives 66, s=2.5 gives 84, and s=0 gives 0. The event's position is the
     * page that was recorded.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void setScore(ScoreEvent evaluateEvent) {
        final ReadTaskSentencesFragment readTaskSentencesFragment = ((ReadTaskSentencesFragment) fragments.get(evaluateEvent.getPosition()));
        // The playback button only appears once the page has a scored recording.
        readTaskSentencesFragment.btn_audio_play.setVisibility(View.VISIBLE);
        // Rescale the raw evaluation score into the displayed grade
        int grade = (int) (Math.sqrt(Math.sqrt(evaluateEvent.getScore() * 20) * 10) * 10);
        readTaskSentencesFragment.layout_score.setVisibility(View.VISIBLE);
        readTaskSentencesFragment.tv_score.setText(grade + "");
        readTaskSentencesFragment.btn_record.setText("重新朗读");
        readTaskSentencesFragment.btn_record.setTextColor(getResources().getColor(R.color.text_detail_color));
        readTaskSentencesFragment.btn_record.setBackgroundResource(R.drawable.round_corner_stroke_2dp_99ded9);

        // The tab at the scored position gets a badge colored by grade: 90 and up excellent, 80 to
        // 89 good, 60 to 79 pass, below 60 failed; a raw score of 2.5 gives 84, which is good.
        TabLayout.Tab tab = tablayout.getTabAt(evaluateEvent.getPosition());
        if (null != tab) {
            BadgeDrawable badgeDrawable = tab.getOrCreateBadge();
            badgeDrawable.setVisible(true);
            // Four characters let a three-digit grade such as 100 show in full instead of being
            // shortened with a plus sign.
            badgeDrawable.setMaxCharacterCount(4);
            if (grade >= 90) {
                badgeDrawable.setBackgroundColor(getColor(R.color.excellent));
            } else if (grade >= 80) {
                badgeDrawable.setBackgroundColor(getColor(R.color.good));
            } else if (grade >= 60) {
                badgeDrawable.setBackgroundColor(getColor(R.color.pass));
            } else {
                badgeDrawable.setBackgroundColor(getColor(R.color.failed));
            }
            badgeDrawable.setBadgeTextColor(getColor(R.color.white));
            badgeDrawable.setNumber(grade);
        }

        // Builds the submit row from the scored page's content id, the grade and the one uploaded
        // audio URL.
        RequestStuSubmitReadWorkEntity.ItemsBean itemsBean = new RequestStuSubmitReadWorkEntity.ItemsBean();
        itemsBean.setType(2);
        itemsBean.setContentid(readTaskSentencesFragment.getItemBean().getContentid());
        itemsBean.setScore(grade);
        List<String> audios = new ArrayList<>();
        audios.add(evaluateEvent.getAudiourl());
        itemsBean.setAudiourllist(audios);

        // An earlier row for the same item is removed before the new one is added so a re-read
        // replaces the old score; whether they match depends on the row type's equals.
        if (datas.contains(itemsBean)) {
            datas.remove(itemsBean);
        }
        datas.add(itemsBean);
        // With three items, submit appears only after the third distinct item is scored.
        if (datas.size() == itemsBeans.size()) {
            tv_submit.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void play(PlayEvent playEvent) {
        // Paging is locked first; the seconds counter is started only when the current page has a
        // recording path.
        viewpager.enabled = false;
        ReadTaskSentencesFragment readTaskSentencesFragment = ((ReadTaskSentencesFragment) fragments.get(viewpager.getCurrentItem()));
        if (null != readTaskSentencesFragment.audioPath) {
            pcmPlay.setPCMFilePath(readTaskSentencesFragment.audioPath);
            if (null != rxTimer) {
                rxTimer.cancel();
            }
            rxTimer = new RxTimer();
            readTaskSentencesFragment.btn_audio_play.setText("00:00");
            rxTimer.interval(1000, new RxTimer.RxAction() {
                @Override
                public void action(long number) {
                    // number counts ticks from 0, so the first tick shows 00:01 and the tenth
                    // tick, number 9, shows 00:10.
                    if (number + 1 >= 10) {
                        readTaskSentencesFragment.btn_audio_play.setText("00:" + (number + 1));
                    } else {
                        readTaskSentencesFragment.btn_audio_play.setText("00:0" + (number + 1));
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void speak(SpeakEvent speakEvent) {
        // Hands the page's sentence text to the base class's startSpeaking with no second
        // argument.
        startSpeaking(speakEvent.getText(), null);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void record(RecordEvent recordEvent) {
        // The same button starts and stops; the button's look changes in the state listener and
        // the finished file arrives in the result listener.
        if (!isStart) {
            isStart = true;
            mRecorder.start();
        } else {
            isStart = false;
            mRecorder.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void scrollEnable(ScrollEnableEvent scrollEnableEvent) {
        // Unlocks paging whenever a ScrollEnableEvent is posted.
        viewpager.enabled = true;
    }

    @Override
    public void onBackPressed() {
        // Once any item has a score, leaving asks for confirmation because the rows held in datas
        // are lost; confirming finishes without setting a result.
        if (datas.size() > 0) {
            RxDialogYesNo rxDialogYesNo = new RxDialogYesNo(self);
            rxDialogYesNo.setContent("离开将清除当前编辑的所有内容，是否继续？");
            rxDialogYesNo.getSure().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rxDialogYesNo.dismiss();
                    finish();
                }
            });
            rxDialogYesNo.show();
        } else {
            super.onBackPressed();
        }
    }
}
