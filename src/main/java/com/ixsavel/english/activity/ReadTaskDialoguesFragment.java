/*
 * Shows one page of a dialogue exercise: it reads its item from the arguments, lists that item's
 * lines and turns taps into EventBus events for the hosting activity. The activity, not this
 * class, handles speech, recording and scoring. It writes into the public fields: the adapter for
 * highlights and row scores, audioPath for the last recording, and two maps keyed by line position
 * that hold each line's score and uploaded audio URL. The page counts as complete when the score
 * map has as many entries as beanList has lines.
 */
package com.ixsavel.english.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.DoDialogueAdapter;
import com.ixsavel.english.common.base.BaseFragment;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.event.RecordEvent;
import com.ixsavel.english.event.SelectEvent;
import com.ixsavel.english.event.SpeakDialogEvent;
import com.ixsavel.english.event.SpeakEvent;
import com.ixsavel.english.widget.AudioView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadTaskDialoguesFragment extends BaseFragment {

    @BindView(R.id.tv_words)
    TextView tv_words;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.layout_score)
    ConstraintLayout layout_score;
    @BindView(R.id.layout_play)
    ConstraintLayout layout_play;
    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.btn_record)
    Button btn_record;
    @BindView(R.id.audioView)
    AudioView audioView;
    public ContentEntity.ItemsBean itemsBean;
    public DoDialogueAdapter adapter;
    public String audioPath;
    /**
     * Maps line position to uploaded audio URL, filled at the same time as that line's score.
     */
    public HashMap<Integer, String> singleaudiourlmap = new HashMap<>();
    public HashMap<Integer, Float> singlescorelmap = new HashMap<>();
    /**
     * Starts empty and is replaced in initView by the item's lines, the same list the adapter
     * shows.
     */
    public List<ContentEntity.ContentsBean> beanList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_task_dialogues;
    }

    public ContentEntity.ItemsBean getItemBean() {
        return itemsBean;
    }

    public static ReadTaskDialoguesFragment newInstance(ContentEntity.ItemsBean itembean) {

        // Passes the item in the arguments bundle, and initView reads it back under the same key.
        Bundle args = new Bundle();
        args.putSerializable("entity", itembean);
        ReadTaskDialoguesFragment fragment = new ReadTaskDialoguesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.layout_speak)
    void speak() {
        // Asks the activity to speak every line of this page from the top.
        EventBus.getDefault().post(new SpeakDialogEvent());
    }

    @OnClick(R.id.btn_record)
    void record() {
        // Each tap posts one event, and the activity toggles between starting and stopping a
        // recording.
        EventBus.getDefault().post(new RecordEvent());
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        itemsBean = (ContentEntity.ItemsBean) getArguments().getSerializable("entity");
        beanList = itemsBean.getContents();
        audioView.setStyle(AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"),
                AudioView.ShowStyle.getStyle("STYLE_HOLLOW_LUMP"));
        btn_record.setText("开始朗读");
        btn_record.setTextColor(getResources().getColor(R.color.white));
        btn_record.setBackgroundResource(R.drawable.round_corner_99ded9);
        adapter = new DoDialogueAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A row tap selects that line; the position indexes the adapter's data.
                EventBus.getDefault().post(new SelectEvent(position));
            }
        });
        // Registers the play icon for child clicks so that taps on it reach the listener below.
        adapter.addChildClickViewIds(R.id.iv_play);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.iv_play) {
                    ContentEntity.ContentsBean bean = (ContentEntity.ContentsBean) adapter.getData().get(position);
                    // Plays only this line's text.
                    EventBus.getDefault().post(new SpeakEvent(position, bean.getWords()));
                }
            }
        });
        list_data.setAdapter(adapter);
        List<ContentEntity.ContentsBean> contentsBeans = itemsBean.getContents();
        adapter.setNewInstance(contentsBeans);
        if (contentsBeans != null && contentsBeans.size() > 0) {
            // Highlights the first line at open, matching a selected line index of 0; an empty or
            // null list gets no highlight.
            contentsBeans.get(0).setCurrent(true);
        }

    }

}
