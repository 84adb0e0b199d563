/*
 * Statistics screen for reading exercises. initView attaches the list adapter, sets up a
 * five-color donut chart with five zero slices as a placeholder and then requests the statistics.
 * When the data arrives, the callback fills the submission count, score, chart slices and per-work
 * list. If the request fails, the screen closes.
 */
package com.ixsavel.english.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.db.williamchart.view.DonutChartView;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.MyWorkStatisticReadAdapter;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.MyWorkStatisticEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读练习统计页
 */
public class ReadTaskDataSActivity extends BaseActivity {

    @BindView(R.id.list_data)
    RecyclerView list_data;

    @BindView(R.id.tv_task_commit)
    TextView tv_task_commit;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_commit_num)
    TextView tv_commit_num;

    /**
     * Not bound by the binder, so it is looked up by hand in initView before first use.
     */
    DonutChartView chart;

    private MyWorkStatisticReadAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new MyWorkStatisticReadAdapter(this);
        list_data.setAdapter(adapter);
        chart = findView(R.id.chart);
        // The colors follow slice order, so A, B, C, D and N added in onSuccess take these five in
        // turn.
        int[] colors = {Color.parseColor("#febe99"),
                Color.parseColor("#95ebd0"),
                Color.parseColor("#c1e7f1"),
                Color.parseColor("#b0c4f7"),
                Color.parseColor("#ebeefd")};
        chart.setDonutColors(colors);
        // Five zero slices let the chart draw an empty ring until the data arrives.
        List<Float> list = new ArrayList<>();
        list.add(0f);
        list.add(0f);
        list.add(0f);
        list.add(0f);
        list.add(0f);
        chart.show(list);
        getData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_read_task_data_s;
    }

    private void getData() {
        ApiManager.getInstance().myWorkStatistic(1, 1, new ResultCallback<MyWorkStatisticEntity>() {
            @Override
            public void onSuccess(MyWorkStatisticEntity result) {
                // Skips updating views if the activity is already closing when the asynchronous
                // reply lands.
                if (isFinishing()) return;
                // The count shown is the total minus the N level. For example, total 30 with N 4
                // shows "26/30", and the same 26 goes to tv_commit_num.
                tv_task_commit.setText((result.getTotalworkcount() - result.getLevelN()) + "/" + result.getTotalworkcount());
                tv_score.setText(String.valueOf(result.getAvailscore()));
                float A = result.getLevelA();
                float B = result.getLevelB();
                float C = result.getLevelC();
                float D = result.getLevelD();
                float N = result.getLevelN();
                tv_commit_num.setText((result.getTotalworkcount() - result.getLevelN()) + "");
                List<Float> list = new ArrayList<>();
                // The total is set before show() so that each slice is drawn as a share of the
                // total work count.
                chart.setDonutTotal(result.getTotalworkcount());
                list.add(A);
                list.add(B);
                list.add(C);
                list.add(D);
                list.add(N);
                chart.show(list);
                adapter.setNewInstance(result.getWorkdetails());
            }

            @Override
            public void onFail(String msg) {
                // Shows the message and closes, since the screen has no data to show without a
                // successful reply.
                toast(msg);
                finish();
            }
        });
    }
}
