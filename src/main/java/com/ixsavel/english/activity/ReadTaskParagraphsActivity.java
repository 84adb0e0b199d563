/*
 * Runs a paragraph reading exercise with one page and one tab per item: the user hears the text,
 * records, plays the recording back and gets a score. The page fragments only post EventBus
 * events. This activity owns the recorder, the PCM player and the timer, and writes to the page
 * views. A finished recording is uploaded and then evaluated. Handling the ScoreEvent that comes
 * back adds an entry to datas, and once every item has one, the submit button appears. Submit
 * either returns datas to the caller or, for work already submitted, sends an update that uses the
 * per-page ids in submitMap.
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

/**
 * Hosts one ReadTaskParagraphsFragment per item; those pages post EventBus events that are handled
 * here, and handlers act on the page currently shown, except that an upload and its score act on
 * the page that recorded.
 */
public class ReadTaskParagraphsActivity extends SoundActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Maps each contentid to its submission item id from the server. It is filled only when
     * isSubmit is set, one entry per page once that page's request has succeeded.
     */
    private Map<Integer, Integer> submitMap = new HashMap<>();
    /**
     * Pages in item order, so index i here matches itemsBeans.get(i) and ViewPager position i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<ContentEntity.ItemsBean> itemsBeans;

    /**
     * Scored results sent on submit; when its size reaches the item count, the submit button is
     * shown.
     */
    private List<RequestStuSubmitReadWorkEntity.ItemsBean> datas = new ArrayList<>();

    private RecordManager recordManager;
    private RxTimer rxTimer;
    private PCMPlay pcmPlay;

    private int workId;
    private boolean isSubmit;

    /**
     * True between the RecordEvent that started the recorder and the one that stops it; each
     * RecordEvent reads it to choose start or stop.
     */
    private boolean isStart = false;

    @OnClick(R.id.tv_submit)
    void submit() {
        if (isFastClick()) {
            return;
        }
        // Updates an existing submission on the server. Each entry's submititemid comes from
        // submitMap by contentid, so pages never opened have no id there; then nothing is sent.
        if (isSubmit) {
            RequestStuUpdateWorkItemEntity entity = new RequestStuUpdateWorkItemEntity();
            entity.setWorkid(workId);
            List<RequestStuUpdateWorkItemEntity.ItemsBean> items = new ArrayList<>();
            for (RequestStuSubmitReadWorkEntity.ItemsBean item : datas) {
                RequestStuUpdateWorkItemEntity.ItemsBean bean = new RequestStuUpdateWorkItemEntity.ItemsBean();
                if (submitMap.get(item.getContentid()) == null) {
                    toast("提交记录未获取，请重新打开该页后再提交");
                    return;
                }
                bean.setSubmititemid(submitMap.get(item.getContentid()));
                bean.setScore(item.getScore());
                bean.setAudiourllist(item.getAudiourllist());
                items.add(bean);
            }
            entity.setItems(items);
            // On success the screen closes; on failure it stays open with datas kept, so submit
            // can be tapped again.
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
            toast("已完成朗读");
            // Nothing is sent from here: datas goes back to the calling screen in the result
            // intent under "entity" with RESULT_OK.
            RequestStuSubmitReadWorkEntity entity = new RequestStuSubmitReadWorkEntity();
            entity.setItems(datas);

            Intent intent = new Intent();
            intent.putExtra("entity", entity);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_task_paragraphs;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The player reports through this handler. Message 0 is treated as the end of playback:
        // player and timer stop, the play button of the page shown gets its label back, and paging
        // is unlocked.
        pcmPlay = new PCMPlay(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    ReadTaskParagraphsFragment fragment = (ReadTaskParagraphsFragment) fragments.get(viewpager.getCurrentItem());

                    if (pcmPlay != null) pcmPlay.stop();
                    if (rxTimer != null) rxTimer.cancel();

                    fragment.btn_audio_play.setText("点击播放");

                    viewpager.enabled = true;
                }
            }
        });

        EventBus.getDefault().register(this);

        // The caller must pass entity, work_id and is_submit; a missing extras bundle or entity
        // throws a NullPointerException here.
        Bundle bundle = getIntent().getExtras();
        ContentEntity entity = ((ContentEntity) bundle.getSerializable("entity"));
        workId = bundle.getInt("work_id");
        isSubmit = bundle.getBoolean("is_submit");

        itemsBeans = entity.getItems();
        for (int i = 0; i < itemsBeans.size(); i++) {
            ContentEntity.ItemsBean itemsBean = itemsBeans.get(i);

            TabLayout.Tab tab = tablayout.newTab();
            tab.setText((i + 1) + "");
            tab.setId(i);
            tablayout.addTab(tab);

            fragments.add(ReadTaskParagraphsFragment.newInstance(itemsBean));
        }

        // With this behaviour only the visible page is resumed; the other pages stay at a lower
        // lifecycle state but keep their views.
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
                // setupWithViewPager below titles the tabs from this, so position 0 shows "1".
                return Integer.toString(position + 1);
            }
        };
        viewpager.setAdapter(adapter);
        // Every page is kept alive because a ScoreEvent or a late callback can update a page that
        // is no longer shown, and that page's bound views must still exist.
        viewpager.setOffscreenPageLimit(itemsBeans.size());
        tablayout.setupWithViewPager(viewpager);
        // Tabs are made unclickable, so pages change only by swiping, and viewpager.enabled gates
        // that.
        for (View view : tablayout.getTouchables()) {
            view.setClickable(false);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (isSubmit) {
                    final int contentid = itemsBeans.get(position).getContentid();
                    ApiManager.getInstance().getStuworkContentDetail(workId, contentid, new ResultCallback<StuworkContentDetailEntity>() {
                        @Override
                        public void onSuccess(StuworkContentDetailEntity stuworkContentDetailEntity) {
                            // The put happens whenever the response arrives, so a submit tapped
                            // before then hits the missing-id toast.
                            submitMap.put(contentid, stuworkContentDetailEntity.getSubmititemid());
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

        recordManager = RecordManager.getInstance();
        recordManager.init(MainApplication.getInstance(), false);
        // Recordings are raw PCM at 16000 Hz and 16 bits per sample, and the same file path is
        // later handed to PCMPlay in play().
        recordManager.changeFormat(RecordConfig.RecordFormat.PCM);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // Every recorder callback acts on the page shown; paging is locked while
                // recording, so this is the page that started the recording.
                ReadTaskParagraphsFragment fragment = (ReadTaskParagraphsFragment) fragments.get(viewpager.getCurrentItem());
                switch (state) {
                    case RECORDING:
                        // Paging stays locked after recording stops. Only ScrollEnableEvent, the
                        // end of playback or a recorder error re-enables it.
                        viewpager.enabled = false;

                        fragment.btn_record.setText("点击结束");
                        fragment.btn_record.setTextColor(getResources().getColor(R.color.text_detail_color));
                        fragment.btn_record.setBackgroundResource(R.drawable.round_corner_stroke_2dp_99ded9);
                        break;
                    case STOP:
                        // STOP and FINISH both give the wave view a one-byte array in place of FFT
                        // data.
                        fragment.audioView.setWaveData(new byte[1]);
                        break;
                    case FINISH:
                        fragment.audioView.setWaveData(new byte[1]);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                ReadTaskParagraphsFragment fragment = (ReadTaskParagraphsFragment) fragments.get(viewpager.getCurrentItem());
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
                ReadTaskParagraphsFragment fragment = (ReadTaskParagraphsFragment) fragments.get(viewpager.getCurrentItem());
                // audioPath is stored on the page before the upload, so playback works even if the
                // upload fails.
                fragment.audioPath = result.getAbsolutePath();

                // Evaluation starts only after the upload succeeds, using the page's text, the
                // local file and the uploaded URL, and the score comes back with the page's
                // position. If the upload fails, only a toast is shown.
                ApiManager.getInstance().uploadAudio(fragment.audioPath, new ResultCallback<UploadEntity>() {
                    @Override
                    public void onSuccess(UploadEntity uploadEntity) {
                        startEvaluatingByFile(fragments.indexOf(fragment), fragment.tv_paragraph.getText().toString(), fragment.audioPath, uploadEntity.getAudiourl());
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
                // FFT frames from the recorder drive the wave view of the page shown.
                ReadTaskParagraphsFragment fragment = (ReadTaskParagraphsFragment) fragments.get(viewpager.getCurrentItem());
                fragment.audioView.setWaveData(data);
            }
        });

        // Same request as in onPageSelected, but for page 0, which is shown first without a
        // selection callback.
        if (isSubmit) {
            final int contentid = itemsBeans.get(0).getContentid();
            ApiManager.getInstance().getStuworkContentDetail(workId, contentid, new ResultCallback<StuworkContentDetailEntity>() {
                @Override
                public void onSuccess(StuworkContentDetailEntity stuworkContentDetailEntity) {
                    submitMap.put(contentid, stuworkContentDetailEntity.getSubmititemid());
                }

                @Override
                public void onFail(String msg) {
                    toast(msg);
                }
            });
        }

        // The grant result is ignored here.
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                });
    }

    @Override
    public void onResume() {
        //返回时停止
        super.onResume();
        // Stops any recording whenever the screen comes back to the front; isStart is left
        // unchanged here, while onStop resets it.
        recordManager.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        recordManager.stop();
        isStart = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching this finished screen.
        EventBus.getDefault().unregister(this);
        // The recorder is shared: it must not keep calling into this finished screen.
        recordManager.setRecordStateListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);

        if (pcmPlay != null) {
            pcmPlay.clean();
            pcmPlay = null;
        }
        // Cancelling the timer stops its ticks from writing to a page button after the screen is
        // gone.
        if (rxTimer != null) rxTimer.cancel();
    }

    /**
     * POSTING runs on the poster's thread. Fragment clicks post on the main thread, so these view
     * updates happen there. The event's position is the page that was recorded.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void setScore(ScoreEvent customEvent) {
        // The page comes from the event's position, not the current item, so a score that arrives
        // after paging away still lands on its own page.
        ReadTaskParagraphsFragment fragment = (ReadTaskParagraphsFragment) fragments.get(customEvent.getPosition());
        fragment.btn_audio_play.setVisibility(View.VISIBLE);

        // The raw score is mapped as 10·sqrt(10·sqrt(20·s)) and truncated. For s = 1.25: 25, then
        // 5, 50, 7.07, giving 70. For s = 5: 100, then 10, 100, 10, giving 100. For s = 0 the
        // result is 0.
        int score = (int) (Math.sqrt(Math.sqrt(customEvent.getScore() * 20.0F) * 10.0) * 10.0);

        fragment.layout_score.setVisibility(View.VISIBLE);
        fragment.tv_score.setText("" + score);

        fragment.btn_record.setText("重新朗读");
        fragment.btn_record.setTextColor(getResources().getColor(R.color.text_detail_color));
        fragment.btn_record.setBackgroundResource(R.drawable.round_corner_stroke_2dp_99ded9);

        //设置审阅后分数
        TabLayout.Tab tab = tablayout.getTabAt(customEvent.getPosition());
        if (tab != null) {
            BadgeDrawable badge = tab.getOrCreateBadge();
            badge.setVisible(true);
            // A limit of four characters lets three-digit scores such as 100 show in full on the
            // badge.
            badge.setMaxCharacterCount(4);
            // Bands are 90 and above, 80 to 89, 60 to 79, and below 60; a score of 70 gets the
            // pass colour.
            if (score >= 90) {
                badge.setBackgroundColor(getColor(R.color.excellent));
            } else if (score >= 80) {
                badge.setBackgroundColor(getColor(R.color.good));
            } else if (score >= 60) {
                badge.setBackgroundColor(getColor(R.color.pass));
            } else {
                badge.setBackgroundColor(getColor(R.color.failed));
            }
            badge.setBadgeTextColor(getColor(R.color.white));
            badge.setNumber(score);
        }

        RequestStuSubmitReadWorkEntity.ItemsBean bean = new RequestStuSubmitReadWorkEntity.ItemsBean();
        bean.setType(3);
        bean.setContentid(fragment.getItemBean().getContentid());
        bean.setScore(score);
        List<String> strings = new ArrayList<>();
        strings.add(customEvent.getAudiourl());
        bean.setAudiourllist(strings);
        // An entry equal to the new one, as the bean's own equals defines it, is removed first,
        // and the new score and audio URL are appended at the end.
        if (datas.contains(bean)) {
            datas.remove(bean);
        }
        datas.add(bean);
        // Submit is shown only when datas holds as many entries as there are items; nothing here
        // hides it again.
        if (datas.size() == itemsBeans.size()) {
            tv_submit.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void play(PlayEvent customEvent) {
        // Paging locks even before the audioPath check; it is unlocked by handler message 0 or by
        // a ScrollEnableEvent.
        viewpager.enabled = false;

        ReadTaskParagraphsFragment fragment = (ReadTaskParagraphsFragment) fragments.get(viewpager.getCurrentItem());
        if (fragment.audioPath != null) {
            pcmPlay.setPCMFilePath(fragment.audioPath);

            if (rxTimer != null) rxTimer.cancel();
            rxTimer = new RxTimer();
            fragment.btn_audio_play.setText("00:00");
            // Each tick's number is raised by one and padded to two digits: tick 4 shows 00:05,
            // and tick 11 shows 00:12.
            rxTimer.interval(1000L, new RxTimer.RxAction() {
                @Override
                public void action(long number) {
                    ++number;
                    if (number >= 10) {
                        fragment.btn_audio_play.setText("00:" + number);
                    } else {
                        fragment.btn_audio_play.setText("00:0" + number);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void speak(SpeakEvent customEvent) {
        // The text is the tapped page's paragraph, passed to the base class's startSpeaking with a
        // null second argument.
        startSpeaking(customEvent.getText(), null);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void record(RecordEvent customEvent) {
        // One event both starts and stops recording: isStart flips before the call, and onError
        // and onStop also set it back to false.
        if (!isStart) {
            isStart = true;
            recordManager.start();
        } else {
            isStart = false;
            recordManager.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void scrollEnable(ScrollEnableEvent customEvent) {
        // The paragraph fragment never posts this event; it unlocks paging for any poster.
        viewpager.enabled = true;
    }

    @Override
    public void onBackPressed() {
        // Leaving with at least one score asks for confirmation first; confirming calls finish
        // without setting a result, so datas is dropped.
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
