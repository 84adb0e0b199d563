/*
 * Lists the contents of one read-task unit, keeping only entries whose type appears in the
 * intent's "contenttypes", under a header that shows the unit name. When the intent's "id" is
 * nonzero, the contents are fetched from the server. Otherwise they come from a serialized
 * ContentsEntity in the extras. A failed fetch shows the message and closes the screen.
 */
package com.ixsavel.english.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixsavel.english.R;
import com.ixsavel.english.adapter.ContentAdapter;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.entity.ContentsEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ReadTaskPreviewActivity extends BaseActivity {

    @BindView(R.id.list_data)
    RecyclerView list_data;
    private String unitName;

    private ContentAdapter adapter;

    /**
     * These are the types to keep. They are read before either data path runs, so setDatas can
     * rely on them being set.
     */
    private ArrayList<Integer> contenttypes;

    @Override
    protected int getContentView() {
        return R.layout.activity_read_task_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        contenttypes = getIntent().getExtras().getIntegerArrayList("contenttypes");
        unitName = getIntent().getExtras().getString("name");
        int id = getIntent().getExtras().getInt("id");
        // An id of 0 means no fetch, so the "entity" extra must then be present.
        if (id != 0) {
            ApiManager.getInstance().getContents(id, 0, new ResultCallback<List<ContentEntity>>() {
                @Override
                public void onSuccess(List<ContentEntity> contentEntities) {
                    setDatas(contentEntities);
                }

                @Override
                public void onFail(String msg) {
                    toast(msg);
                    finish();
                }
            });
        } else {
            setDatas(((ContentsEntity) getIntent().getExtras().getSerializable("entity")).getContentEntities());
        }
    }

    /**
     * Copies the matching entries in their received order. For example, with contenttypes [1, 3]
     * and entries of types 1, 2, 3, the first and third are shown. A new adapter is created and
     * attached on each call.
     */
    private void setDatas(List<ContentEntity> contentEntities) {
        List<ContentEntity> datas = new ArrayList<>();
        for (ContentEntity entity : contentEntities) {
            if (contenttypes.contains(entity.getType())) {
                datas.add(entity);
            }
        }
        adapter = new ContentAdapter(self);
        list_data.setAdapter(adapter);
        adapter.setNewInstance(datas);

        View headView = getLayoutInflater().inflate(R.layout.layout_head_unit, list_data, false);
        TextView tv_unit = headView.findViewById(R.id.tv_unit);
        tv_unit.setText(unitName);
        // Index 0 places the unit-name header above the first content row.
        adapter.addHeaderView(headView, 0);
    }
}
