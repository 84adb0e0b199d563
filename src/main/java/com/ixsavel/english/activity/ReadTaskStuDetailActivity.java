/*
 * Shows one student's scores for one work. It reads the stu_id and work_id extras, sets up a list
 * adapter with a header row, then asks the API for that student's scores. On success it fills the
 * name, the student score and the class score views, loads the avatar as a circle, and flattens
 * the items of every content detail into one list for the adapter. On failure it shows the message
 * and closes.
 */
package com.ixsavel.english.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.ReadTaskStuScoreAdapter;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.StuworkScoresEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ReadTaskStuDetailActivity extends BaseActivity {
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_stu_score)
    TextView tv_stu_score;
    @BindView(R.id.tv_avg_score)
    TextView tv_avg_score;
    @BindView(R.id.list_data)
    RecyclerView list_data;

    private ReadTaskStuScoreAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // A missing extra makes getInt return 0 for that id, and the 0 is sent to the API as it
        // is.
        int stuId = bundle.getInt("stu_id");
        int workId = bundle.getInt("work_id");

        adapter = new ReadTaskStuScoreAdapter(this);
        list_data.setAdapter(adapter);
        // Inflated against the list so its layout params suit the RecyclerView, but not attached;
        // the adapter places it as the header at index 0.
        View headerView = getLayoutInflater().inflate(R.layout.layout_read_task_stu_detail_header, list_data, false);
        adapter.addHeaderView(headerView, 0);

        ApiManager.getInstance().getStuworkScores(stuId, workId, new ResultCallback<StuworkScoresEntity>() {
            @Override
            public void onSuccess(StuworkScoresEntity entity) {
                GlideApp.with(self)
                        .load("http://203.0.113.10:9041" + entity.getStuheaderimg())
                        .circleCrop()
                        .placeholder(R.drawable.ic_default_header)
                        .error(R.drawable.ic_default_header)
                        .into(iv_header);
                tv_name.setText(entity.getStuname());
                // Appending an empty string turns the value into text, so setText shows the number
                // instead of treating it as a resource id.
                tv_stu_score.setText(entity.getStuscore()+"");
                tv_avg_score.setText(entity.getClassavailscore()+"");
                List datas = new ArrayList<>();
                // Items of all details are joined in order; an empty detail list leaves only the
                // header showing.
                for (StuworkScoresEntity.ContentdetailsBean detail : entity.getContentdetails()) {
                    datas.addAll(detail.getItems());
                }
                adapter.setNewInstance(datas);
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_read_task_stu_detail;
    }
}
