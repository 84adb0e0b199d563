/*
 * Shows the current user's video homework statistics as a five-slice donut chart of result levels,
 * a submitted-over-total count and a list of per-work details. initView sets up the adapter and
 * chart, then getData requests the numbers from the server once. The success callback fills all
 * three views, and a failure toasts the message and closes the screen.
 */
package com.ixsavel.english.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.db.williamchart.view.DonutChartView;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.MyWorkStatisticVideoAdapter;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.MyWorkStatisticEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class VideoTaskDataSActivity extends BaseActivity {
    DonutChartView chart;
    private MyWorkStatisticVideoAdapter adapter;

    @BindView(R.id.list_data)
    RecyclerView list_data;

    @BindView(R.id.tv_task_commit)
    TextView tv_task_commit;
    @BindView(R.id.tv_commit_num)
    TextView tv_commit_num;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new MyWorkStatisticVideoAdapter(this);
        list_data.setAdapter(adapter);
        chart = findView(R.id.chart);
        int colorA = Color.parseColor("#febe99");
        int colorB = Color.parseColor("#95ebd0");
        int colorC = Color.parseColor("#c1e7f1");
        int color60 = Color.parseColor("#b0c4f7");
        int colorN = Color.parseColor("#ebeefd");
        // The five colors pair by position with the five values passed to show: level A, B, C, the
        // level0 value and levelN.
        chart.setDonutColors(new int[]{colorA, colorB, colorC, color60, colorN});
        List<Float> flist = new ArrayList<>();
        flist.add(0f);
        flist.add(0f);
        flist.add(0f);
        flist.add(0f);
        flist.add(0f);
        // Five zero values draw an empty chart with the same slice count while the request is
        // pending.
        chart.show(flist);
        getData();
    }

    private void getData() {
        ApiManager.getInstance().myWorkStatistic(AppKeyManager.TYPE_VIDEO, 1, new ResultCallback<MyWorkStatisticEntity>() {
            @Override
            public void onSuccess(MyWorkStatisticEntity data) {
                // The callback may arrive after the user has left, so the views are not touched
                // once the activity is finishing.
                if (isFinishing())
                    return;
                //作业数据
                tv_task_commit.setText((data.getTotalworkcount() - data.getLevelN()) + "/" + data.getTotalworkcount());
                float levela = data.getLevelA();
                float levelb = data.getLevelB();
                float levelc = data.getLevelC();
                float level60 = data.getLevel0();
                float levelN = data.getLevelN();
                // levelN is subtracted from the total in both labels. For example, a total of 20
                // with levelN 4 shows 16/20 above and 16 here.
                tv_commit_num.setText((data.getTotalworkcount() - data.getLevelN()) + "");
                List<Float> flist = new ArrayList<>();
                // The total is set before show so the slices are sized against the work count.
                chart.setDonutTotal(data.getTotalworkcount());
                flist.add(levela);
                flist.add(levelb);
                flist.add(levelc);
                flist.add(level60);
                flist.add(levelN);
                chart.show(flist);
                // setNewInstance replaces the adapter's list with the work details rather than
                // appending to it.
                adapter.setNewInstance(data.getWorkdetails());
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
        return R.layout.activity_video_task_data_s;
    }
}
