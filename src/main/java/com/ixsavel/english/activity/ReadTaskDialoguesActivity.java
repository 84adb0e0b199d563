/*
 * Runs a dialogue reading exercise with one pager page per item, where each page lists lines the
 * learner can hear spoken or record. Fragments only post EventBus events; this activity subscribes
 * to them, drives speech synthesis and the shared recorder, and writes highlight, score and audio
 * state back into the current fragment's public fields. A finished recording is uploaded and then
 * evaluated, and each score event updates that line. Once every line on a page has a score, the
 * page average becomes one submit entry and a tab badge. When every page has an entry the submit
 * button appears; it either returns the entries to the caller or, for work already submitted,
 * sends an update keyed by per-page submit item ids fetched from the server.
 */
package com.ixsavel.english.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.permissionx.guolindev.PermissionX;
import com.ixsavel.english.MainApplication;
import com.ixsavel.english.R;
import com.ixsavel.english.common.base.SoundActivity;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.entity.RequestStuSubmitReadWorkEntity;
import com.ixsavel.english.entity.RequestStuUpdateWorkItemEntity;
import com.ixsavel.english.entity.StuworkContentDetailEntity;
import com.ixsavel.english.entity.UploadEntity;
import com.ixsavel.english.event.RecordEvent;
import com.ixsavel.english.event.ScoreEvent;
import com.ixsavel.english.event.ScrollEnableEvent;
import com.ixsavel.english.event.SelectEvent;
import com.ixsavel.english.event.SpeakDialogEvent;
import com.ixsavel.english.event.SpeakEvent;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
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

public class ReadTaskDialoguesActivity extends SoundActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Pages of the exercise, one tab and one fragment each in the same order; tab ids and pager
     * positions are indexes into this list.
     */
    private List<ContentEntity.ItemsBean> itemsBeans;
    ReadTaskDialoguesFragment fragment;
    private RecordManager recordManager;
    /**
     * Index of the selected line on the current page; it is also the line being spoken during
     * play-all and the line a new recording is credited to.
     */
    private int currentLine;
    /**
     * Line list of the current page as last read from its adapter; play-all walks through it.
     */
    List<ContentEntity.ContentsBean> contentsBeans;
    /**
     * Recording toggle: false means the next RecordEvent starts a recording, true means it stops
     * one.
     */
    private boolean isRecord;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Entries collected for submission, one added each time a page becomes fully scored; the
     * submit button appears when its size equals the page count.
     */
    private List<RequestStuSubmitReadWorkEntity.ItemsBean> datas = new ArrayList<>();
    /**
     * Maps content id to submit item id, filled by detail requests only in update mode; an update
     * needs a mapping for every collected page.
     */
    private Map<Integer, Integer> submitMap = new HashMap<>();
    /**
     * True when editing work already submitted; then detail fetches run and submit sends an update
     * instead of returning a result.
     */
    private boolean isSubmit;
    private int workId;

    @Override
    protected int getContentView() {
        return R.layout.activity_task_dialogues;
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        ContentEntity data = (ContentEntity) bundle.getSerializable("entity");
        workId = bundle.getInt("work_id");
        isSubmit = bundle.getBoolean("is_submit");
        itemsBeans = data.getItems();
        // Builds one tab labelled from 1 and one fragment per item; for 3 items the tabs read 1,
        // 2, 3 with ids 0, 1, 2.
        for (int i = 0; i < itemsBeans.size(); i++) {
            ContentEntity.ItemsBean itemsBean = itemsBeans.get(i);
            TabLayout.Tab tab = tablayout.newTab();
            tab.setText(Integer.toString(i + 1));
            tab.setId(i);
            tablayout.addTab(tab);
            fragments.add(ReadTaskDialoguesFragment.newInstance(itemsBean));
        }
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragment, so the instance the activity reads through
                // fragments.get is the one on screen.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return Integer.toString(position + 1);
            }
        };
        viewpager.setAdapter(fragmentPagerAdapter);
        // Keeps every page alive while off screen, so each fragment's views, maps and scores
        // survive paging away and back.
        viewpager.setOffscreenPageLimit(itemsBeans.size());
        tablayout.setupWithViewPager(viewpager);
        // Tab views ignore taps, so the page changes only by swiping the pager, which the enabled
        // flag can block during a recording.
        for (View view : tablayout.getTouchables()) {
            view.setClickable(false);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {

                // In update mode each newly shown page requests its submit item id; a failed
                // request leaves no mapping and only shows a message.
                if (isSubmit) {
                    int contentid = itemsBeans.get(position).getContentid();
                    ApiManager.getInstance().getStuworkContentDetail(workId, contentid, new ResultCallback<StuworkContentDetailEntity>() {
                        @Override
                        public void onSuccess(StuworkContentDetailEntity data) {
                            submitMap.put(contentid, data.getSubmititemid());
                        }

                        @Override
                        public void onFail(String msg) {
                            toast(msg);
                        }
                    });
                }


                // Switching pages resets the selection on the new page to its first line and sets
                // currentLine to 0.
                EventBus.getDefault().post(new SelectEvent(0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
        recordManager = RecordManager.getInstance();
        recordManager.init(MainApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.PCM); //录音的格式
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000)); //设置采样率
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT)); //设置采样精度
        recordManager.setRecordStateListener(new RecordStateListener() {

            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                ReadTaskDialoguesFragment fragment = (ReadTaskDialoguesFragment)
                        fragments.get(viewpager.getCurrentItem());
                switch (state) {
                    case STOP:
                    case FINISH:
                        // A one-byte array flattens the waveform once recording stops or finishes.
                        fragment.audioView.setWaveData(new byte[1]);
                        break;
                }
            }

            @Override
            public void onError(String error) {
                ReadTaskDialoguesFragment fragment = (ReadTaskDialoguesFragment)
                        fragments.get(viewpager.getCurrentItem());
                // Restores the idle button look after a recorder failure; the next tap starts a
                // recording and paging is free again.
                isRecord = false;
                viewpager.enabled = true;
                toast("录音失败");
                fragment.btn_record.setText("开始朗读");
                fragment.btn_record.setTextColor(getResources().getColor(R.color.white));
                fragment.btn_record.setBackgroundResource(R.drawable.round_corner_99ded9);
            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The recorded file belongs to the current page and the selected line; its path is
                // kept on that fragment for the evaluation call.
                ReadTaskDialoguesFragment fragment = (ReadTaskDialoguesFragment)
                        fragments.get(viewpager.getCurrentItem());
                int line = currentLine;
                fragment.audioPath = result.getAbsolutePath();


                // Paging stays disabled through the upload, so the page read again in the success
                // callback is still the recorded one; a failed upload re-enables paging because no
                // score will arrive.
                ApiManager.getInstance().uploadAudio(fragment.audioPath, new ResultCallback<UploadEntity>() {
                    @Override
                    public void onSuccess(UploadEntity data) {
                        // The line recorded is the one evaluated, even if another line is selected
                        // before the upload succeeds.
                        startEvaluatingByFile(line,
                                itemsBeans.get(viewpager.getCurrentItem()).getContents().get(line).getWords(),
                                fragment.audioPath, data.getAudiourl());
                    }

                    @Override
                    public void onFail(String msg) {
                        viewpager.enabled = true;
                        toast(msg);

                    }
                });
            }
        });

        //FFT数据
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                ReadTaskDialoguesFragment fragment = (ReadTaskDialoguesFragment)
                        fragments.get(viewpager.getCurrentItem());
                // Streams live spectrum data into the current page's waveform view while
                // recording.
                fragment.audioView.setWaveData(data);
            }
        });

        // Page 0 is shown before any page change happens, so its submit item id is requested here
        // rather than in onPageSelected.
        if (isSubmit) {
            int contentid = itemsBeans.get(0).getContentid();
            ApiManager.getInstance().getStuworkContentDetail(workId, contentid, new ResultCallback<StuworkContentDetailEntity>() {
                @Override
                public void onSuccess(StuworkContentDetailEntity data) {
                    submitMap.put(contentid, data.getSubmititemid());
                }

                @Override
                public void onFail(String msg) {
                    toast(msg);
                }
            });
        }


        // Asks for microphone and storage access when the screen opens.
        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).request((allGranted, grantedList, deniedList) -> {

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any recording in progress when the screen comes back to the foreground.
        recordManager.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also stops recording when the screen leaves view, so audio is not captured in the
        // background.
        recordManager.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that no later event reaches this finished screen.
        EventBus.getDefault().unregister(this);
        // The recorder is shared: it must not keep calling into this finished screen.
        recordManager.setRecordStateListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void speak(SpeakEvent event) {
        isRecord = false;
        // A single line is spoken with no completion listener, so no chain to the next line
        // follows.
        startSpeaking(event.getText(), null);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void speakAll(SpeakDialogEvent event) {
        isRecord = false;
        ReadTaskDialoguesFragment fragment = (ReadTaskDialoguesFragment)
                fragments.get(viewpager.getCurrentItem());
        // Play-all starts at the first line of the current page, whatever line was selected
        // before.
        currentLine = 0;
        contentsBeans = fragment.adapter.getData();
        // Cuts off any speech in progress before the chain starts.
        stopSpeaking();
        speakAll(fragment);
    }

    /**
     * Speaks contentsBeans[currentLine] and highlights it. onCompleted advances currentLine and calls
     * this again until the last line has been spoken. For 3 lines that is indexes 0, 1, 2, then it
     * stops.
     */
    private void speakAll(ReadTaskDialoguesFragment fragment) {
        for (int i = 0; i < contentsBeans.size(); i++) {
            if (i == currentLine) {
                contentsBeans.get(i).setCurrent(true);
            } else {
                contentsBeans.get(i).setCurrent(false);
            }
        }
        // Sets the same list back and refreshes it so every row redraws its highlight, then
        // scrolls the spoken line into view.
        fragment.adapter.setNewInstance(contentsBeans);
        fragment.adapter.notifyDataSetChanged();
        fragment.list_data.scrollToPosition(currentLine);
        startSpeaking(contentsBeans.get(currentLine).getWords(), new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {

            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {
                // Advances only while a next line exists, so the last line ends the chain.
                if (contentsBeans.size() > currentLine + 1) {
                    currentLine++;
                    speakAll(fragment);
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void selectDialog(SelectEvent event) {
        ReadTaskDialoguesFragment fragment = (ReadTaskDialoguesFragment)
                fragments.get(viewpager.getCurrentItem());
        currentLine = event.getPosition();
        contentsBeans = fragment.adapter.getData();
        for (int i = 0; i < contentsBeans.size(); i++) {
            contentsBeans.get(i).setCurrent(false);
        }
        contentsBeans.get(currentLine).setCurrent(true);
        fragment.adapter.setNewInstance(contentsBeans);
        fragment.adapter.notifyDataSetChanged();
        fragment.list_data.scrollToPosition(currentLine);
    }

    /**
     * Each RecordEvent toggles recording. Start disables paging; on stop the recorder's result
     * listener uploads and evaluates the file, and paging comes back with the score or a failure.
     */
    @SuppressLint("ResourceAsColor")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void record(RecordEvent event) {
        fragment = (ReadTaskDialoguesFragment)
                fragments.get(viewpager.getCurrentItem());
        // Starting or stopping a recording hides the page's play area and silences speech first.
        fragment.layout_play.setVisibility(View.GONE);
        stopSpeaking();
        if (!isRecord) {
            isRecord = true;
            viewpager.enabled = false;
            fragment.btn_record.setText("点击结束");
            fragment.btn_record.setTextColor(getResources().getColor(R.color.text_detail_color));
            fragment.btn_record.setBackgroundResource(R.drawable.round_corner_stroke_2dp_99ded9);
            recordManager.start();
        } else {
            isRecord = false;
            fragment.btn_record.setText("开始朗读");
            fragment.btn_record.setTextColor(getResources().getColor(R.color.white));
            fragment.btn_record.setBackgroundResource(R.drawable.round_corner_99ded9);
            // Stopping does not re-enable paging; that waits for the score, an upload failure, a
            // recorder error or a ScrollEnableEvent.
            recordManager.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void setScore(ScoreEvent event) {
        // A score that arrives while the screen is finishing is ignored.
        if (isFinishing()) {
            return;
        }
        ReadTaskDialoguesFragment fragment = (ReadTaskDialoguesFragment)
                fragments.get(viewpager.getCurrentItem());
        // A raw score r becomes sqrt(sqrt(20r)·10)·10. For r = 5 that is sqrt(100) = 10, then
        // sqrt(100) = 10, so 100; for r = 1.25 it is 25, 5, 50, about 7.07, so about 70.7. The row
        // shows the truncated int, while the map keeps the float.
        float score = (float) (Math.sqrt(Math.sqrt(event.getScore() * 20.0F) * 10.0) * 10.0);
        int position = event.getPosition();
        fragment.adapter.getData().get(position).setScore((int) score);
        fragment.adapter.notifyDataSetChanged();
        // Scrolls to the selected line, not to the scored position.
        fragment.list_data.scrollToPosition(currentLine);
        // Keyed by line position, so rescoring a line overwrites its entry and the map size counts
        // distinct scored lines.
        fragment.singlescorelmap.put(position, score);
        fragment.singleaudiourlmap.put(position, event.getAudiourl());
        calculateScore();
    }

    /**
     * Acts only once the current page has a score for every line, which it checks by comparing the
     * line count with the scored-line count.
     */
    private void calculateScore() {
        ReadTaskDialoguesFragment fragment = (ReadTaskDialoguesFragment)
                fragments.get(viewpager.getCurrentItem());
        if (fragment.beanList.size() == fragment.singlescorelmap.size()) {
            RequestStuSubmitReadWorkEntity.ItemsBean itemsBean = new RequestStuSubmitReadWorkEntity.ItemsBean();
            itemsBean.setType(4);
            itemsBean.setContentid(fragment.itemsBean.getContentid());
            float score = 0;
            for (Map.Entry<Integer, Float> integerFloatEntry : fragment.singlescorelmap.entrySet()) {
                score = score + integerFloatEntry.getValue();
            }
            // Page score is the mean, truncated: lines scored 90.5 and 80.2 sum to 170.7, giving
            // 85.35 and a page score of 85.
            int pageScore = (int) (score / fragment.singlescorelmap.size());
            itemsBean.setScore(pageScore);
            // HashMap values come in the map's iteration order, which is not guaranteed to follow
            // line order.
            ArrayList<String> strings = new ArrayList<>(fragment.singleaudiourlmap.values());
            itemsBean.setAudiourllist(strings);
            // Removes an existing entry equal to the new one, as judged by the bean's equals,
            // before adding.
            if (datas.contains(itemsBean)) {
                datas.remove(itemsBean);
            }
            datas.add(itemsBean);


            TabLayout.Tab tab = tablayout.getTabAt(viewpager.getCurrentItem());
            if (tab != null) {
                BadgeDrawable badge = tab.getOrCreateBadge();
                badge.setVisible(true);
                badge.setMaxCharacterCount(4);
                // Badge colour bands are 90 and up, 80 to 89, 60 to 79, and below 60; a page score
                // of 85 gets the good colour.
                if (pageScore >= 90) {
                    badge.setBackgroundColor(getColor(R.color.excellent));
                } else if (pageScore >= 80) {
                    badge.setBackgroundColor(getColor(R.color.good));
                } else if (pageScore >= 60) {
                    badge.setBackgroundColor(getColor(R.color.pass));
                } else {
                    badge.setBackgroundColor(getColor(R.color.failed));
                }
                badge.setBadgeTextColor(getColor(R.color.white));
                badge.setNumber(pageScore);
            }
            // A completed page ends the recording lock so the learner can move on.
            viewpager.enabled = true;
            // The submit button shows only when every page has contributed an entry.
            if (datas.size() == itemsBeans.size()) {
                tv_submit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void scrollEnable(ScrollEnableEvent event) {
        viewpager.enabled = true;

    }

    @OnClick(R.id.tv_submit)
    void submit() {
        // Ignores taps that follow the previous one too quickly.
        if (isFastClick()) {
            return;
        }
        // An update sends one entry per scored page. Each entry's submititemid comes from the
        // detail fetched when that page was shown; a page whose fetch has not succeeded has no
        // mapping in submitMap, and then nothing is sent.
        if (isSubmit) {
            RequestStuUpdateWorkItemEntity requestStuUpdateWorkItemEntity = new RequestStuUpdateWorkItemEntity();
            requestStuUpdateWorkItemEntity.setWorkid(workId);
            List<RequestStuUpdateWorkItemEntity.ItemsBean> itemsBeanList = new ArrayList<>();
            for (RequestStuSubmitReadWorkEntity.ItemsBean data : datas) {
                RequestStuUpdateWorkItemEntity.ItemsBean itemsBean = new RequestStuUpdateWorkItemEntity.ItemsBean();
                if (submitMap.get(data.getContentid()) == null) {
                    toast("提交记录未获取，请重新打开该页后再提交");
                    return;
                }
                itemsBean.setSubmititemid(submitMap.get(data.getContentid()));
                itemsBean.setScore(data.getScore());
                itemsBean.setAudiourllist(data.getAudiourllist());
                itemsBeanList.add(itemsBean);
            }
            requestStuUpdateWorkItemEntity.setItems(itemsBeanList);
            // On success the screen closes; on failure it stays open so the learner can try again.
            ApiManager.getInstance().stuUpdateWorkItem(requestStuUpdateWorkItemEntity, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    toast("更新练习成功");
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    toast(msg);
                }
            });
        } else {
            // For new work the collected entries go back to the calling screen as the activity
            // result under "entity", with no server call here.
            toast("已完成朗读");
            RequestStuSubmitReadWorkEntity entity = new RequestStuSubmitReadWorkEntity();
            entity.setItems(datas);
            Intent intent = new Intent();
            intent.putExtra("entity", entity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Once any page has been scored, leaving asks for confirmation; confirming finishes
        // without setting a result, so the caller receives none of the entries.
        if (datas.size() > 0) {
            RxDialogYesNo tipDialog = new RxDialogYesNo(self);
            tipDialog.setContent("离开将清除当前编辑的所有内容，是否继续？");
            tipDialog.getSure().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                    finish();
                }
            });
            tipDialog.show();
        } else {
            super.onBackPressed();
        }
    }
}
