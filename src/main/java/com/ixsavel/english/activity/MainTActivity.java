/*
 * Runs the teacher's home screen: a pull-to-refresh list of works loaded 20 at a time from
 * teachWorkList, a status filter chosen from a popup, and a side drawer showing the profile
 * fetched by getMyinfo. refreshData resets the paging state and calls getData, and load-more also
 * calls getData to fetch the next page. status, page and isLastPage are shared by these calls and
 * by the filter listener. Screens opened for a result cause a list or profile reload when they
 * return RESULT_OK. A GoLoginEvent sends the user to the login screen, and the back key closes the
 * drawer or exits on a second press.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.ActivityItemTAdapter;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.LoginEntity;
import com.ixsavel.english.entity.TeachWorkEntity;
import com.ixsavel.english.event.GoLoginEvent;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.widget.popup.PopupMainTType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师页面
 */
public class MainTActivity extends BaseActivity {

    /**
     * These view fields are package-private because MainTActivity_ViewBinding assigns them
     * directly from the layout; making them private would stop that class from compiling.
     */
    @BindView(R.id.iv_user_header)
    ImageView iv_user_header;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.layout_homework_assignment)
    RelativeLayout layout_homework_assignment;
    @BindView(R.id.layout_homework_correction)
    RelativeLayout layout_homework_correction;

    /**
     * Built on the first tap of the type label and reused afterwards; its listener and animations
     * are set again on every tap.
     */
    private PopupMainTType popupWindow;

    /**
     * Filter sent to teachWorkList. It is 0 at start and is replaced by the popup choice, and
     * getData also compares it to drop answers for an older filter.
     */
    private int status = 0;
    /**
     * Next page to request, counting from 1; it only grows after a full page of 20 arrives and is
     * reset by refreshData.
     */
    private int page = 1;
    /**
     * Set once a page comes back with fewer than 20 items; getData then sends no request until
     * refreshData clears it.
     */
    private boolean isLastPage = false;
    private ActivityItemTAdapter adapter;
    //是否暂无数据
    private View notDataView;
    //网络错误
    private View errorView;
    /**
     * Time of the back press that last showed the exit toast; 0 means none yet, so the first press
     * always shows it.
     */
    private long exitTime = 0;
    
    @Override
    protected int getContentView() {
        return R.layout.activity_main_t;
    }

    @OnClick(R.id.tv_type)
    void selectType(View v) {
        // The popup slides in from one pixel above its place and on dismiss collapses toward its
        // top edge (Y scale 1 to 0 with the pivot at 0), both over 150 ms.
        Animation showAnimation = new TranslateAnimation(0, 0, -1, 0);
        showAnimation.setDuration(150);
        Animation dismissAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        dismissAnimation.setDuration(150);
        if (popupWindow == null) {
            popupWindow = new PopupMainTType(v.getContext());
        }
        popupWindow.setBlurBackgroundEnable(false);
        popupWindow.setListener(new PopupMainTType.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int status) {
                // Only 0, 2 and 3 change the label text; any other value still becomes the filter
                // and triggers a reload.
                switch (status){
                    case 0:
                        tv_type.setText("我的练习");
                        break;
                    case 2:
                        tv_type.setText("进行中");
                        break;
                    case 3:
                        tv_type.setText("已结束");
                        break;
                }
                // Status must be stored before refreshData, since getData reads it both for the
                // request and for the stale-answer check.
                MainTActivity.this.status = status;
                refreshData();
            }
        });
        popupWindow.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        popupWindow.setShowAnimation(showAnimation);
        popupWindow.setDismissAnimation(dismissAnimation);
        popupWindow.showPopupWindow(v);
    }

    @OnClick(R.id.iv_drawer_close)
    void closeDrawers() {
        drawer_layout.closeDrawers();
    }

    @OnClick(R.id.iv_user_header)
    void openDrawers() {
        drawer_layout.openDrawer(GravityCompat.START);
    }

    @OnClick(R.id.layout_homework_assignment)
    void jumpHomeworkAssignment() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", AppKeyManager.TYPE_TASK_T);
        // Code 1004 is shared with the correction screen, and onActivityResult reloads the list
        // when either returns RESULT_OK.
        jumpActivityForResult(1004, SelectTypeActivity.class, bundle);
    }

    @OnClick(R.id.layout_homework_correction)
    void jumpHomeworkCorrection(){
        // PendingAssignmentActivity passes RESULT_OK back when one of its own child screens
        // returns RESULT_OK, so the list here then reloads.
        jumpActivityForResult(1004, PendingAssignmentActivity.class);
    }

    @OnClick(R.id.layout_data_analysis)
    void jumpDataAnalysis() {
        // Opened without a request code, so coming back never reloads the list.
        jumpActivity(SelectWorkActivity.class);
    }

    @OnClick(R.id.layout_setting)
    void jumpSetting() {
        // REQUEST_SETTING makes onActivityResult refetch the profile instead of reloading the list.
        jumpActivityForResult(AppKeyManager.REQUEST_SETTING, SettingActivity.class);
    }

    @OnClick(R.id.layout_start)
    void clickStart() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets goLogin receive GoLoginEvent; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The cached name is shown at once; the getMyinfo call below replaces it when the server
        // answers.
        tv_name.setText(AppConfig.getInstance().getName());
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Both placeholder views are inflated against the list's parent for layout parameters but
        // not attached. The adapter shows one of them as its empty view, and tapping either starts
        // over from page 1.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) list_data.getParent(), false);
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
        // Load-more calls getData with the current page, so it fetches the page after the last
        // full one.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // Type 1 opens the reading detail and type 2 the video detail. Other types do nothing.
        // Both use REQUEST_TASK_DETAIL, so RESULT_OK reloads the list.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            TeachWorkEntity workEntity = (TeachWorkEntity) adapter.getData().get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("id", workEntity.getWorkid());
            if (workEntity.getType() == AppKeyManager.TYPE_READ)
                jumpActivityForResult(AppKeyManager.REQUEST_TASK_DETAIL, ReadTaskDetailTActivity.class, bundle);
            else if (workEntity.getType() == AppKeyManager.TYPE_VIDEO)
                jumpActivityForResult(AppKeyManager.REQUEST_TASK_DETAIL, VideoTaskDetailTActivity.class, bundle);
        });
        list_data.setAdapter(adapter);

        // On success the profile is cached in AppConfig, then the name and both avatars (toolbar
        // icon and drawer header) are updated. A failure leaves the cached name in place, and the
        // isFinishing check stops view updates once the activity is closing.
        ApiManager.getInstance().getMyinfo(new ResultCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity entity) {
                if (isFinishing()) {
                    return;
                }
                AppConfig.getInstance().setGenders(entity.getGenders());
                AppConfig.getInstance().setName(entity.getName());
                AppConfig.getInstance().setHeaderimg(entity.getHeaderimg());
                tv_name.setText(entity.getName());

                // The stored image path is appended to a fixed server base. Glide shows the
                // default header while loading and on error, and crops the image to a circle.
                GlideApp.with(self).load("http://203.0.113.10:9041" + AppConfig.getInstance().getHeaderimg())
                        .placeholder(R.drawable.ic_default_header).error(R.drawable.ic_default_header).circleCrop()
                        .into(iv_user_header);
                GlideApp.with(self).load("http://203.0.113.10:9041" + AppConfig.getInstance().getHeaderimg())
                        .placeholder(R.drawable.ic_default_header).error(R.drawable.ic_default_header).circleCrop()
                        .into(iv_header);
            }

            @Override
            public void onFail(String msg) {

            }
        });

        // First list load; it runs alongside the profile request.
        refreshData();
    }

    /**
     * Starts the list over: shows the spinner, resets to page 1 and clears isLastPage so getData
     * is sure to send a request, whose answer then replaces the list.
     */
    public void refreshData() {
        refreshLayout.setRefreshing(true);
        page = 1;
        isLastPage = false;
        getData();
    }

    private void getData() {
        // Reached only from load-more, since refreshData clears the flag first; it stops the
        // spinner and marks the footer as finished without sending a request.
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // The page and filter asked for: an answer that comes after a refresh or a filter change
        // has moved them on belongs to the old list and is dropped.
        int requestPage = page, requestStatus = status;
        // Page size 20 must match the size checked in onSuccess, which treats a short page as the
        // end.
        ApiManager.getInstance().teachWorkList(page, 20, 0, status, new ResultCallback<List<TeachWorkEntity>>() {
            @Override
            public void onSuccess(List<TeachWorkEntity> entityList) {
                if (isFinishing() || requestPage != page || requestStatus != status) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // Page 1 replaces the list, and an empty first page shows notDataView; later pages
                // are appended.
                if (page == 1) {
                    if (entityList.size() == 0) {
                        adapter.setNewInstance(new ArrayList<>());
                        adapter.setEmptyView(notDataView);
                    } else {
                        adapter.setNewInstance(entityList);
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    adapter.addData(entityList);
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Example: page 1 returns 20 items, so page becomes 2; page 2 returns 7, so
                // isLastPage is set, the footer shows the end and page stays 2. An empty first
                // page also lands here and ends load-more.
                if (entityList.size() < 20) {
                    isLastPage = true;
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    page++;
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure shows errorView as the empty view. Tapping it retries from page 1. With
                // rows shown, the load-more footer offers to retry the page instead.
                refreshLayout.setRefreshing(false);
                adapter.setEmptyView(errorView);
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no further event is delivered to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only RESULT_OK matters. Codes 1002, 1004 and REQUEST_TASK_DETAIL reload the list, and
     * REQUEST_SETTING reloads the profile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                case 1004:
                case AppKeyManager.REQUEST_TASK_DETAIL:
                    refreshData();
                    break;
                case AppKeyManager.REQUEST_SETTING:
                    // Refetches the profile after settings return so a changed name or avatar
                    // shows in the toolbar and the drawer; it caches the same fields as the load
                    // in initView.
                    ApiManager.getInstance().getMyinfo(new ResultCallback<LoginEntity>() {
                        @Override
                        public void onSuccess(LoginEntity entity) {
                            if (isFinishing()) {
                                return;
                            }
                            AppConfig.getInstance().setGenders(entity.getGenders());
                            AppConfig.getInstance().setName(entity.getName());
                            AppConfig.getInstance().setHeaderimg(entity.getHeaderimg());
                            tv_name.setText(entity.getName());

                            GlideApp.with(self).load("http://203.0.113.10:9041" + entity.getHeaderimg()).circleCrop()
                                    .placeholder(R.drawable.ic_default_header).error(R.drawable.ic_default_header)
                                    .into(iv_user_header);
                            GlideApp.with(self).load("http://203.0.113.10:9041" + entity.getHeaderimg()).circleCrop()
                                    .placeholder(R.drawable.ic_default_header).error(R.drawable.ic_default_header)
                                    .into(iv_header);
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
                    break;
            }
        }
        // Super is called for every result, whether it was handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void goLogin(GoLoginEvent goLoginEvent) {
        Intent intent = new Intent(this, LoginActivity.class);
        activityManager.popAllActivity();
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled here. If the drawer is open, the press only closes
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawers();
                return true;
            }
            // Example: a press at time t, more than 2000 ms after exitTime, shows the toast and
            // stores t. A press at t+1500 then finishes and exits the process, while one at t+2500
            // shows the toast again. Every handled back press returns true so the default back
            // action never runs.
            if (System.currentTimeMillis() - exitTime > 2000) {
                toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
