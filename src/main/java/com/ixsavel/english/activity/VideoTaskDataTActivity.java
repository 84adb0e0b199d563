/*
 * Shows statistics for one video homework, identified by the int extra "id", as a five-slice donut
 * of result levels, a submitted-over-total count and a sortable per-student score list. The sort
 * key orderby starts at 1 and is changed by the two header click handlers, each of which calls
 * getData again at once with the new key. Every response redraws the chart, both labels and the
 * list, and any failure toasts the message and closes the screen.
 */
package com.ixsavel.english.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.db.williamchart.view.DonutChartView;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.WorkStatisticVideoAdapter;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.WorkStatisticEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class VideoTaskDataTActivity extends BaseActivity {
    DonutChartView chart;
    private WorkStatisticVideoAdapter adapter;

    @BindView(R.id.list_data)
    RecyclerView list_data;

    @BindView(R.id.tv_task_commit)
    TextView tv_task_commit;
    @BindView(R.id.tv_commit_num)
    TextView tv_commit_num;

    @BindView(R.id.tv_stu_title_order)
    TextView tv_stu_title_order;
    @BindView(R.id.tv_score_title_order)
    TextView tv_score_title_order;
    @BindView(R.id.iv_stu_title_order)
    ImageView iv_stu_title_order;
    @BindView(R.id.iv_score_title_order)
    ImageView iv_score_title_order;

    /**
     * orderby takes values 1 to 4 and is sent unchanged to the server. workid is read once in
     * initView.
     */
    private int orderby = 1, workid;

    /**
     * Toggles between 1 and 2 and flips the student arrow. From 3 or 4 (score sorting) it goes to
     * 1 with the down arrow, since only the value 1 leads to 2.
     */
    @OnClick({R.id.tv_stu_title_order, R.id.iv_stu_title_order})
    void orderByTask() {
        if (orderby == 1) {
            iv_stu_title_order.setImageResource(R.drawable.ic_arrow_up_gray);
            orderby = 2;
        } else {
            iv_stu_title_order.setImageResource(R.drawable.ic_arrow_down_gray);
            orderby = 1;
        }
        getData();
    }

    /**
     * Toggles between 3 (up arrow) and 4 (down arrow), and from 1 or 2 it always starts at 3. The
     * student arrow is left as it was.
     */
    @OnClick({R.id.tv_score_title_order, R.id.iv_score_title_order})
    void orderByScore() {
        if (orderby == 3) {
            iv_score_title_order.setImageResource(R.drawable.ic_arrow_down_gray);
            orderby = 4;
        } else {
            iv_score_title_order.setImageResource(R.drawable.ic_arrow_up_gray);
            orderby = 3;
        }
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The launching intent must carry an extras bundle with an int 'id'; if the key is
        // missing, getInt gives 0.
        workid = getIntent().getExtras().getInt("id");
        adapter = new WorkStatisticVideoAdapter(this);
        list_data.setAdapter(adapter);
        chart = findView(R.id.chart);
        int colorA = Color.parseColor("#febe99");
        int colorB = Color.parseColor("#95ebd0");
        int colorC = Color.parseColor("#c1e7f1");
        int color60 = Color.parseColor("#b0c4f7");
        int colorN = Color.parseColor("#ebeefd");
        chart.setDonutColors(new int[]{colorA, colorB, colorC, color60, colorN});
        List<Float> flist = new ArrayList<>();
        flist.add(0f);
        flist.add(0f);
        flist.add(0f);
        flist.add(0f);
        flist.add(0f);
        chart.show(flist);
        getData();
    }

    private void getData() {
        ApiManager.getInstance().workStatistic(workid, orderby, new ResultCallback<WorkStatisticEntity>() {
            @Override
            public void onSuccess(WorkStatisticEntity data) {
                // Each sort click starts a new request, so several may be in flight at once. Only
                // a finishing activity skips the update.
                if (isFinishing())
                    return;
                //作业数据
                tv_task_commit.setText((data.getTotalstucount() - data.getLevelN()) + "/" + data.getTotalstucount());
                float levela = data.getLevelA();
                float levelb = data.getLevelB();
                float levelc = data.getLevelC();
                float level60 = data.getLevel0();
                float levelN = data.getLevelN();
                // This is the same difference as in the label above. With 25 students and levelN
                // 3, the labels read 22/25 and 22.
                tv_commit_num.setText((data.getTotalstucount() - data.getLevelN()) + "");
                List<Float> flist = new ArrayList<>();
                chart.setDonutTotal(data.getTotalstucount());
                flist.add(levela);
                flist.add(levelb);
                flist.add(levelc);
                flist.add(level60);
                flist.add(levelN);
                chart.show(flist);
                // The list is replaced with the score details in whatever order the server
                // returned for orderby.
                adapter.setNewInstance(data.getScoredetails());
            }

            @Override
            public void onFail(String message) {
                toast(message);
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_task_data_t;
    }
}
