/*
 * Shows a paged list of teaching work items, fetched 20 at a time, with pull-to-refresh, load-more
 * and empty and error placeholders. initView wires the refresh layout, placeholders and adapter,
 * then calls refreshData, which resets paging and calls getData; load-more calls getData directly.
 * The callback replaces the list for page 1 and appends otherwise, moving to the next page only
 * after a full page. Tapping an item opens a read or video detail screen for a result, and a
 * RESULT_OK answer to request 1004 reloads from page 1.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.ActivityItemTAdapter;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.TeachWorkEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectWorkActivity extends BaseActivity {
    private ActivityItemTAdapter adapter;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.list_data)
    RecyclerView list_data;

    private View notDataView;
    private View errorView;

    /**
     * The 1-based page the next request asks for; it advances only after a full page of 20
     * arrives.
     */
    private int page = 1;
    /**
     * Set once a page of fewer than 20 rows arrives; from then on getData sends no request until
     * refreshData clears it.
     */
    private boolean isLastPage = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_work;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Inflated against the list's parent without attaching, so it gets that parent's layout
        // params but stays detached until the adapter shows it.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) list_data.getParent(), false);
        // Tapping the empty or error placeholder retries from the first page.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) list_data.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        adapter = new ActivityItemTAdapter(self);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });

        // The item's type picks the detail screen; a type that is neither TYPE_READ nor TYPE_VIDEO
        // does nothing. Both screens get workid under "id" and request code 1004, which
        // onActivityResult checks.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TeachWorkEntity teachWorkEntity = (TeachWorkEntity) adapter.getData().get(position);

            Bundle bundle = new Bundle();
            bundle.putInt("id", teachWorkEntity.getWorkid());

            int type = teachWorkEntity.getType();
            if (type == AppKeyManager.TYPE_READ) {
                jumpActivityForResult(1004, ReadTaskDataTActivity.class, bundle);
            } else if (type == AppKeyManager.TYPE_VIDEO) {
                jumpActivityForResult(1004, VideoTaskDataTActivity.class, bundle);
            }
        });
        list_data.setAdapter(adapter);

        refreshData();
    }

    /**
     * Example: after pages 1 and 2 have loaded, page is 3; a refresh sets it back to 1, so a still
     * pending answer for page 3 fails the requestPage check and is dropped.
     */
    public void refreshData() {
        refreshLayout.setRefreshing(true);

        page = 1;

        isLastPage = false;

        getData();
    }

    private void getData() {
        // Reached through load-more after the last page; it only stops the spinner and keeps the
        // footer in its end state.
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        // The page asked for: an answer that comes after a refresh has moved it on belongs to
        // the old list and is dropped.
        int requestPage = page;
        ApiManager.getInstance().teachWorkList(page, 20,
                0, 0, new ResultCallback<List<TeachWorkEntity>>() {
                    @Override
                    public void onSuccess(List<TeachWorkEntity> teachWorkEntities) {
                        if(isFinishing() || requestPage != page){
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // An empty first page clears the list and shows notDataView; a non-empty
                        // one replaces the list.
                        if (page == 1) {
                            if(teachWorkEntities.size() == 0){
                                adapter.setNewInstance(new ArrayList<>());
                                adapter.setEmptyView(notDataView);
                            }else {
                                adapter.setNewInstance(teachWorkEntities);
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            adapter.addData(teachWorkEntities);
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }

                        // Example: 20 rows move page from 1 to 2 for the next load; 7 rows set
                        // isLastPage, leave page as it is and end load-more.
                        if (teachWorkEntities.size() < 20) {
                            isLastPage = true;
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            page++;
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        refreshLayout.setRefreshing(false);
                        // page and isLastPage are unchanged, so the next load asks for the same
                        // page again: with rows shown, the load-more footer offers that retry.
                        adapter.setEmptyView(errorView);
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK return from request 1004 reloads; every result still goes on to super.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1004) {
                refreshData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
