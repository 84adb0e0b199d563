/*
 * Shows one content item's first sentence and its translation, and turns taps on the speaker icon,
 * the play button and the record button into EventBus posts. The hosting activity subscribes to
 * those posts, runs all recording and playback, and writes scores and button states straight into
 * this page's package-visible widget fields.
 */
package com.ixsavel.english.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsavel.english.R;
import com.ixsavel.english.common.base.BaseFragment;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.event.PlayEvent;
import com.ixsavel.english.event.RecordEvent;
import com.ixsavel.english.event.SpeakEvent;
import com.ixsavel.english.widget.AudioView;

import org.greenrobot.eventbus.EventBus;

/**
 * Widget fields are package-private so the activity in the same package can update them directly.
 */
public class ReadTaskSentencesFragment extends BaseFragment {
    @BindView(R.id.tv_sentence)
    TextView tv_sentence;

    @BindView(R.id.tv_sentence_transfer)
    TextView tv_sentence_transfer;

    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.layout_score)
    ConstraintLayout layout_score;

    @BindView(R.id.audioView)
    AudioView audioView;

    @BindView(R.id.tv_score)
    TextView tv_score;

    @BindView(R.id.btn_audio_play)
    Button btn_audio_play;

    @BindView(R.id.btn_record)
    Button btn_record;

    /**
     * Absolute path of this page's last recording, set by the activity's result listener; it stays
     * null until then, and a play request does nothing while it is null.
     */
    public String audioPath;

    /**
     * Read from the arguments in initView, so it is null until the view has been set up.
     */
    private ContentEntity.ItemsBean itemsBean;

    public ContentEntity.ItemsBean getItemBean() {
        return itemsBean;
    }

    /**
     * The item is stored in the arguments under "entity" so the fragment can restore it when it is
     * recreated.
     */
    public static ReadTaskSentencesFragment newInstance(ContentEntity.ItemsBean itemsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", itemsBean);

        ReadTaskSentencesFragment readTaskSentencesFragment = new ReadTaskSentencesFragment();
        readTaskSentencesFragment.setArguments(bundle);
        return readTaskSentencesFragment;
    }

    @OnClick(R.id.iv_play)
    void speak() {
        // Sends the sentence text as it is currently displayed.
        EventBus.getDefault().post(new SpeakEvent(tv_sentence.getText().toString()));
    }

    @OnClick(R.id.btn_audio_play)
    void playAudio() {
        EventBus.getDefault().post(new PlayEvent());
    }

    @OnClick(R.id.btn_record)
    void record() {
        EventBus.getDefault().post(new RecordEvent());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_task_sentences;
    }

    @Override
    protected void initView() {
        // Only the first content entry is shown; an item whose contents list is empty would throw
        // at get(0).
        itemsBean = (ContentEntity.ItemsBean) getArguments().getSerializable("entity");

        audioView.setStyle(AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"), AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"));
        btn_record.setText("开始朗读");
        btn_record.setTextColor(getResources().getColor(R.color.white));
        btn_record.setBackgroundResource(R.drawable.round_corner_99ded9);

        tv_sentence.setText(itemsBean.getContents().get(0).getSentence());
        tv_sentence_transfer.setText(itemsBean.getContents().get(0).getSentencetransfer());
    }

}
