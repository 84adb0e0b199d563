/*
 * Shows statistics for one work item. initView sets up two RecyclerView adapters and a five-slice
 * donut chart. getData then requests the statistics using the current sort code and fills the
 * header counts, the chart and both lists from the response. The two header click handlers change
 * the shared orderby code and call getData again, so every sort change is a new server request,
 * not a local re-sort. The intent must carry extras holding an int "id", because workid is read
 * from it once in initView and reused by every request.
 */
package com.ixsavel.english.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.db.williamchart.view.DonutChartView;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.WorkStatisticContentAdapter;
import com.ixsavel.english.adapter.WorkStatisticReadAdapter;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.WorkStatisticEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ReadTaskDataTActivity extends BaseActivity {
    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.list_data_content)
    RecyclerView list_data_content;
    @BindView(R.id.tv_task_commit)
    TextView tv_task_commit;
    @BindView(R.id.tv_score)
    TextView tv_score;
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
     * Not bound by annotation; initView assigns it with findView before the first chart call.
     */
    DonutChartView chart;

    private WorkStatisticReadAdapter adapter;
    private WorkStatisticContentAdapter contentAdapter;
    private int workid;
    /**
     * Sort code sent with each request. It starts at 1, and the two handlers only ever set it to 1
     * to 4.
     */
    private int orderby = 1;

    /**
     * From 1 it goes to 2; from 2, 3 or 4 it goes back to 1, and the arrow icon follows. Only this
     * header's arrow is changed.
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
     * From 3 it goes to 4; from any other value it goes to 3. So starting from 1, taps give 3,
     * then 4, then 3 again.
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
    protected int getContentView() {
        return R.layout.activity_read_task_data_t;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        workid = getIntent().getExtras().getInt("id");
        adapter = new WorkStatisticReadAdapter(this);
        list_data.setAdapter(adapter);

        contentAdapter = new WorkStatisticContentAdapter(this);
        list_data_content.setAdapter(contentAdapter);

        chart = findView(R.id.chart);

        // One color per donut slice, in the order the values are added to the lists below, so all
        // three lists need five entries.
        int[] donutColor = {
                Color.parseColor("#febe99"),
                Color.parseColor("#95ebd0"),
                Color.parseColor("#c1e7f1"),
                Color.parseColor("#b0c4f7"),
                Color.parseColor("#ebeefd")
        };
        chart.setDonutColors(donutColor);

        // Five zeros, so the chart draws an empty ring before the first response arrives.
        List<Float> list = new ArrayList<>();
        list.add(0f);
        list.add(0f);
        list.add(0f);
        list.add(0f);
        list.add(0f);

        chart.show(list);

        getData();
    }

    private void getData() {
        ApiManager.getInstance().workStatistic(workid, orderby, new ResultCallback<WorkStatisticEntity>() {
            @Override
            public void onSuccess(WorkStatisticEntity result) {
                // The response can arrive after the activity has started finishing; views are left
                // untouched then.
                if (isFinishing()) {
                    return;
                }
                // The submitted count is the total minus levelN. For example, 30 students with
                // levelN 4 show "26/30" here and "26" in tv_commit_num.
                tv_task_commit.setText((result.getTotalstucount() - result.getLevelN()) + "/" + result.getTotalstucount());
                tv_score.setText(result.getAvailscore() + "");
                float a = result.getLevelA();
                float b = result.getLevelB();
                float c = result.getLevelC();
                float d = result.getLevelD();
                float n = result.getLevelN();

                tv_commit_num.setText("" + (result.getTotalstucount() - result.getLevelN()));

                List<Float> list = new ArrayList<>();

                // The total is set to the student count, so slices A, B, C, D and N are sized
                // against all students.
                chart.setDonutTotal(result.getTotalstucount());
                list.add(a);
                list.add(b);
                list.add(c);
                list.add(d);
                list.add(n);

                chart.show(list);

                // Score rows are replaced as a whole on every load, including reloads after a sort
                // change.
                adapter.setNewInstance(result.getScoredetails());
                // The content list and its header change only when details are non-empty. A null
                // or empty result leaves whatever an earlier load showed.
                if (result.getContentdetails() != null && result.getContentdetails().size() > 0) {
                    View view = getLayoutInflater().inflate(R.layout.layout_work_statistic_content_header, list_data, false);
                    // 重新排序时会再次加载数据，替换已有表头而不是重复添加
                    contentAdapter.setHeaderView(view, 0);
                    contentAdapter.setNewInstance(result.getContentdetails());
                }
            }

            @Override
            public void onFail(String msg) {
                // Any failure shows the message and closes the screen, including a failed reload
                // after re-sorting.
                toast(msg);
                finish();
            }
        });
    }
}
