/*
 * Shows one reading page with the first paragraph of its item and its paragraphtransfer text. Its
 * three controls only post EventBus events, and the hosting activity handles them. That activity
 * writes back into this page's package-visible views and its audioPath. The item travels in the
 * fragment arguments, so the page must be created with newInstance before initView reads them.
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

public class ReadTaskParagraphsFragment extends BaseFragment {

    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_paragraph)
    TextView tv_paragraph;
    @BindView(R.id.tv_paragraph_transfer)
    TextView tv_paragraph_transfer;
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

    private ContentEntity.ItemsBean itemsBean;
    /**
     * Set by the activity to the latest recording's file path; it stays null until the page has
     * recorded once, and play checks for that.
     */
    public String audioPath;

    public ContentEntity.ItemsBean getItemBean() {
        return itemsBean;
    }

    /**
     * Storing the item in the arguments lets it come back if the system recreates the fragment.
     */
    public static ReadTaskParagraphsFragment newInstance(ContentEntity.ItemsBean itemsBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", itemsBean);

        ReadTaskParagraphsFragment fragment = new ReadTaskParagraphsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.iv_play)
    void speak() {
        // The activity speaks exactly this page's paragraph text.
        EventBus.getDefault().post(new SpeakEvent(tv_paragraph.getText().toString()));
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
        return R.layout.fragment_task_paragraphs;
    }

    @Override
    protected void initView() {
        itemsBean = (ContentEntity.ItemsBean) getArguments().getSerializable("entity");
        audioView.setStyle(AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"), AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"));

        btn_record.setText("开始朗读");
        btn_record.setTextColor(getResources().getColor(R.color.white));
        btn_record.setBackgroundResource(R.drawable.round_corner_99ded9);

        // Only the first entry of contents is shown, and an empty contents list throws here; this
        // text is also the reference text sent for evaluation.
        tv_paragraph.setText(itemsBean.getContents().get(0).getParagraph());
        tv_paragraph_transfer.setText(itemsBean.getContents().get(0).getParagraphtransfer());
    }
}
