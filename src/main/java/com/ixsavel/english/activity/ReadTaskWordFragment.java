/*
 * Shows one word item of a reading task: its first image, the word and its translation, plus
 * buttons that post speak, playback and record requests on the default EventBus instead of
 * handling them here. The item arrives as a serialized argument set by newInstance and is read
 * back in initView, so the fragment must be created through newInstance.
 */
package com.ixsavel.english.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.common.base.BaseFragment;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.event.PlayEvent;
import com.ixsavel.english.event.RecordEvent;
import com.ixsavel.english.event.SpeakEvent;
import com.ixsavel.english.widget.AudioView;

import org.greenrobot.eventbus.EventBus;

public class ReadTaskWordFragment extends BaseFragment {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.tv_word_transfer)
    TextView tv_word_transfer;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.audioView)
    AudioView audioView;
    @BindView(R.id.layout_score)
    ConstraintLayout layout_score;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.btn_audio_play)
    Button btn_audio_play;
    @BindView(R.id.btn_record)
    Button btn_record;

    /**
     * Read from the arguments in initView and null until then, so getItemBean returns null if it
     * is called before the view is set up.
     */
    private ContentEntity.ItemsBean itemsBean;
    public String audioPath;

    public ContentEntity.ItemsBean getItemBean(){
        return itemsBean;
    }

    /**
     * Stores the item under the "entity" key, which is the key initView reads. A fragment built
     * with the plain constructor has no arguments, and initView would fail on it.
     */
    public static ReadTaskWordFragment newInstance(ContentEntity.ItemsBean itemBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", itemBean);
        ReadTaskWordFragment fragment = new ReadTaskWordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.iv_play)
    void speak() {
        // Posts the text now shown in tv_word, which initView set from the first content entry.
        // The SpeakEvent subscriber does the speaking.
        EventBus.getDefault().post(new SpeakEvent(tv_word.getText().toString()));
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
    protected void initView() {
        itemsBean = (ContentEntity.ItemsBean) getArguments().getSerializable("entity");
        audioView.setStyle(AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"), AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"));
        // Loads only the first image, and only when the list is non-empty. The contents list is
        // read at index 0 below without such a check, so an item needs at least one content entry.
        if (itemsBean.getImages().size() > 0) {
            GlideApp.with(this).load("http://203.0.113.10:7003" + itemsBean.getImages().get(0)).into(iv_img);
        }
        btn_record.setText("开始朗读");
        btn_record.setTextColor(getResources().getColor(R.color.white));
        btn_record.setBackgroundResource(R.drawable.round_corner_99ded9);
        tv_word.setText(itemsBean.getContents().get(0).getWord());
        tv_word_transfer.setText(itemsBean.getContents().get(0).getWordtransfer());
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_task_word;
    }
}
