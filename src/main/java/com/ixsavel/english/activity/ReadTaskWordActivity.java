/*
 * Runs a word-reading exercise in which each item of the passed ContentEntity becomes a numbered
 * tab and a ReadTaskWordFragment page. EventBus events for record, play, speak, score and
 * scroll-enable are handled here against the page they concern. A recording goes from the shared
 * recorder as 16 kHz 16-bit PCM to an upload and then to evaluation, and the resulting ScoreEvent
 * updates the page, its tab badge and the list of results. Paging is locked while recording or
 * playback runs. Submit either returns the results to the caller or, for a work already submitted,
 * sends them as updates keyed by a submititemid fetched per page.
 */
package com.ixsavel.english.activity;

import android.Manifest;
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

public class ReadTaskWordActivity extends SoundActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * When true, each page's submititemid is fetched, and submit sends updates instead of
     * returning a result.
     */
    private boolean isSubmit;
    private int workId;
    /**
     * Toggle for the record button: a RecordEvent starts recording when this is false and stops it
     * when true; onStop and onError reset it so the next tap starts.
     */
    private boolean isStart = false;
    /**
     * Maps contentid to submititemid, filled by the detail fetch for page 0 at start and for each
     * page when it is selected.
     */
    private Map<Integer, Integer> submitMap = new HashMap<>();

    private List<ContentEntity.ItemsBean> itemsBeans;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * One result per scored item, in scoring order; a re-score removes an equal entry before
     * adding, so whether it replaces depends on how ItemsBean defines equality.
     */
    private List<RequestStuSubmitReadWorkEntity.ItemsBean> datas = new ArrayList<>();
    private RecordManager recordManager;
    private RxTimer rxTimer;
    private PCMPlay pcmPlay;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The handler is bound to the thread running initView. Message 0 stops the player and the
        // timer, resets the play label and unlocks paging.
        pcmPlay = new PCMPlay(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Acts on the current page, which is the one that started playback, since play
                    // locked paging.
                    ReadTaskWordFragment fragment = (ReadTaskWordFragment) fragments.get(viewpager.getCurrentItem());
                    if (pcmPlay != null) pcmPlay.stop();
                    if (rxTimer != null) rxTimer.cancel();
                    fragment.btn_audio_play.setText("点击播放");
                    viewpager.enabled = true;
                }
            }
        });

        // Registered before any page exists so no event is missed; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        ContentEntity entity = (ContentEntity) bundle.getSerializable("entity");
        workId = bundle.getInt("work_id");
        isSubmit = bundle.getBoolean("is_submit");

        // Item i becomes tab label i+1 and fragment i, so a page index, a tab index and an item
        // index all refer to the same item.
        itemsBeans = entity.getItems();
        for (int i = 0; i < itemsBeans.size(); i++) {
            ContentEntity.ItemsBean item = itemsBeans.get(i);
            TabLayout.Tab tab = tablayout.newTab();
            tab.setText(Integer.toString(i + 1));
            tab.setId(i);
            tablayout.addTab(tab);
            fragments.add(ReadTaskWordFragment.newInstance(item));
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        viewpager.setAdapter(adapter);
        // Keeps every page alive, so each fragment and its views stay created and can be updated
        // by index even when off screen, as setScore does.
        viewpager.setOffscreenPageLimit(itemsBeans.size());
        tablayout.setupWithViewPager(viewpager);
        // Tabs ignore taps, so pages change only by swiping, and the pager's enabled flag can
        // block swiping.
        for (View view : tablayout.getTouchables()) {
            view.setClickable(false);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each visit refetches and overwrites the cached id for that contentid; a failed
                // fetch keeps any earlier value.
                if (isSubmit) {
                    ContentEntity.ItemsBean itemsBean = itemsBeans.get(position);
                    int contentid = itemsBean.getContentid();
                    ApiManager.getInstance().getStuworkContentDetail(workId, contentid, new ResultCallback<StuworkContentDetailEntity>() {
                        @Override
                        public void onSuccess(StuworkContentDetailEntity entity) {
                            submitMap.put(contentid, entity.getSubmititemid());
                        }

                        @Override
                        public void onFail(String msg) {
                            toast(msg);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The recorder is one shared instance, set to raw PCM at 16000 Hz with 16-bit samples;
        // play later hands that saved file to PCMPlay.
        recordManager = RecordManager.getInstance();
        recordManager.init(MainApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.PCM);//设置录音格式
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));//参考API:audio采样频率
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));//参考API:audio采样位数
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // State changes act on the page current at that moment. RECORDING locks paging and
                // restyles the button; FINISH or STOP flatten the waveform with a one-byte array.
                // Paging is not unlocked here, only by the player's handler or a
                // ScrollEnableEvent.
                ReadTaskWordFragment fragment = (ReadTaskWordFragment) fragments.get(viewpager.getCurrentItem());
                switch (state) {
                    case RECORDING:
                        viewpager.enabled = false;
                        fragment.btn_record.setText("点击结束");
                        fragment.btn_record.setTextColor(getResources().getColor(R.color.text_detail_color));
                        fragment.btn_record.setBackgroundResource(R.drawable.round_corner_stroke_2dp_99ded9);
                        break;
                    case FINISH:
                    case STOP:
                        fragment.audioView.setWaveData(new byte[1]);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                ReadTaskWordFragment fragment = (ReadTaskWordFragment) fragments.get(viewpager.getCurrentItem());
                // The recording has ended: the next tap starts one, and paging is free again.
                isStart = false;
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
                ReadTaskWordFragment fragment = (ReadTaskWordFragment) fragments.get(viewpager.getCurrentItem());
                // The file path is stored on the page so play can find the recording; a failed
                // upload only shows the message.
                fragment.audioPath = result.getAbsolutePath();
                ApiManager.getInstance().uploadAudio(fragment.audioPath, new ResultCallback<UploadEntity>() {
                    @Override
                    public void onSuccess(UploadEntity entity) {
                        // Scoring uses the recorded page's word text, the local file and the
                        // uploaded audio URL; the score comes back with that page's position.
                        startEvaluatingByFile(fragments.indexOf(fragment), fragment.tv_word.getText().toString(), fragment.audioPath, entity.getAudiourl());
                    }

                    @Override
                    public void onFail(String msg) {
                        toast(msg);
                    }
                });
            }
        });
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                ReadTaskWordFragment fragment = (ReadTaskWordFragment) fragments.get(viewpager.getCurrentItem());
                // Each FFT frame redraws the waveform of the current page.
                fragment.audioView.setWaveData(data);
            }
        });

        // The pager calls onPageSelected only when the page later changes, so the first page's
        // submititemid is fetched here.
        if (isSubmit) {
            int contentid = itemsBeans.get(0).getContentid();
            ApiManager.getInstance().getStuworkContentDetail(workId, contentid, new ResultCallback<StuworkContentDetailEntity>() {
                @Override
                public void onSuccess(StuworkContentDetailEntity entity) {
                    submitMap.put(contentid, entity.getSubmititemid());
                }

                @Override
                public void onFail(String msg) {
                    toast(msg);
                }
            });
        }

        // Asks for microphone and storage access; the result callback does nothing.
        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any recording still running when the screen comes back; isStart is reset in
        // onStop, not here.
        recordManager.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        recordManager.stop();
        isStart = false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_task_word;
    }

    /**
     * POSTING runs on the poster's thread and this touches views, so ScoreEvent must be posted on
     * the main thread. The event's position is the page that was recorded.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void setScore(ScoreEvent event) {
        ReadTaskWordFragment fragment = (ReadTaskWordFragment) fragments.get(event.getPosition());
        fragment.btn_audio_play.setVisibility(View.VISIBLE);
        // Rescales the raw score with two square roots: score 5 gives sqrt(sqrt(100)*10)*10 = 100,
        // score 1.25 gives sqrt(sqrt(25)*10)*10 ≈ 70.7, cast down to 70, and 0 stays 0.
        int new_score = (int) (Math.sqrt(Math.sqrt(event.getScore() * 20.0f) * 10.0) * 10.0);
        fragment.layout_score.setVisibility(View.VISIBLE);
        fragment.tv_score.setText(new_score + "");
        fragment.btn_record.setText("重新朗读");
        fragment.btn_record.setTextColor(getResources().getColor(R.color.text_detail_color));
        fragment.btn_record.setBackgroundResource(R.drawable.round_corner_stroke_2dp_99ded9);

        TabLayout.Tab tab = tablayout.getTabAt(event.getPosition());
        if (tab != null) {
            BadgeDrawable badge = tab.getOrCreateBadge();
            badge.setVisible(true);
            // Four characters let a score of 100 show in full on the badge.
            badge.setMaxCharacterCount(4);
            // Badge colour bands are 90 and up, 80 to 89, 60 to 79, and below 60.
            if (new_score >= 90) {
                badge.setBackgroundColor(getColor(R.color.excellent));
            } else if (new_score >= 80) {
                badge.setBackgroundColor(getColor(R.color.good));
            } else if (new_score >= 60) {
                badge.setBackgroundColor(getColor(R.color.pass));
            } else {
                badge.setBackgroundColor(getColor(R.color.failed));
            }
            badge.setBadgeTextColor(getColor(R.color.white));
            badge.setNumber(new_score);
        }

        // Every entry built here gets type 1 and keeps only the newest audio URL for its item.
        RequestStuSubmitReadWorkEntity.ItemsBean submitItemsBean = new RequestStuSubmitReadWorkEntity.ItemsBean();
        submitItemsBean.setType(1);
        submitItemsBean.setContentid(fragment.getItemBean().getContentid());
        submitItemsBean.setScore(new_score);

        List<String> audiourllist = new ArrayList<>();
        audiourllist.add(event.getAudiourl());
        submitItemsBean.setAudiourllist(audiourllist);

        if (datas.contains(submitItemsBean)) {
            datas.remove(submitItemsBean);
        }
        datas.add(submitItemsBean);

        // The submit button appears once the count of entries reaches the item count; nothing here
        // hides it again.
        if (datas.size() == itemsBeans.size()) {
            tv_submit.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void play(PlayEvent event) {
        // Locks paging at once; the player's handler or a ScrollEnableEvent unlocks it.
        viewpager.enabled = false;
        ReadTaskWordFragment fragment = (ReadTaskWordFragment) fragments.get(viewpager.getCurrentItem());
        if (fragment.audioPath != null) {
            // The page's recording goes to the player, and a fresh timer replaces any running one
            // so two counters never write the same label.
            pcmPlay.setPCMFilePath(fragment.audioPath);
            if (rxTimer != null) rxTimer.cancel();
            rxTimer = new RxTimer();
            fragment.btn_audio_play.setText("00:00");
            rxTimer.interval(1000, new RxTimer.RxAction() {
                @Override
                public void action(long number) {
                    // Ticks count from 0, so the label shows number+1 seconds: tick 0 gives 00:01
                    // and tick 9 gives 00:10.
                    if ((number + 1) >= 10) {
                        fragment.btn_audio_play.setText("00:" + (number + 1));
                    } else {
                        fragment.btn_audio_play.setText("00:0" + (number + 1));
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void speak(SpeakEvent event) {
        // Reads the text aloud through the base activity's speech, with no callback.
        startSpeaking(event.getText(), null);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void record(RecordEvent event) {
        // Each RecordEvent flips the shared recorder between starting and stopping.
        if (!isStart) {
            isStart = true;
            recordManager.start();
        } else {
            isStart = false;
            recordManager.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void scrollEnable(ScrollEnableEvent event) {
        viewpager.enabled = true;
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        // Ignores taps that follow too quickly on the last one.
        if (isFastClick()) return;
        if (isSubmit) {
            RequestStuUpdateWorkItemEntity entity = new RequestStuUpdateWorkItemEntity();
            entity.setWorkid(workId);
            List<RequestStuUpdateWorkItemEntity.ItemsBean> items = new ArrayList<>();
            for (RequestStuSubmitReadWorkEntity.ItemsBean itemsBean : datas) {
                RequestStuUpdateWorkItemEntity.ItemsBean temp = new RequestStuUpdateWorkItemEntity.ItemsBean();
                // Needs the submititemid cached for this item's contentid by the page detail
                // fetch; without it nothing is sent.
                if (submitMap.get(itemsBean.getContentid()) == null) {
                    toast("提交记录未获取，请重新打开该页后再提交");
                    return;
                }
                temp.setSubmititemid(submitMap.get(itemsBean.getContentid()));
                temp.setScore(itemsBean.getScore());
                temp.setAudiourllist(itemsBean.getAudiourllist());
                items.add(temp);
            }
            entity.setItems(items);
            // Success closes the screen; failure keeps it open with the entries intact so submit
            // can be tried again.
            ApiManager.getInstance().stuUpdateWorkItem(entity, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    toast("更新练习成功");
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    toast(msg);
                }
            });
        } else {
            // A first submit hands the entries back to the calling screen as the entity extra with
            // RESULT_OK, with no network call here.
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The recorder is shared: it must not keep calling into this finished screen.
        recordManager.setRecordStateListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);

        // pcmPlay is set to null, so the handler's null check skips stopping it again.
        if (pcmPlay != null) {
            pcmPlay.stop();
            pcmPlay = null;
        }
        if (rxTimer != null) rxTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // With any scored entry, leaving asks for confirmation and then finishes without setting a
        // result; with none, back behaves as usual.
        if (datas.size() > 0) {
            RxDialogYesNo dialog = new RxDialogYesNo(self);
            dialog.setContent("离开将清除当前编辑的所有内容，是否继续？");
            dialog.getSure().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }
}
