/*
 * Runs the student home screen: a filterable, paged list of assignments inside a pull-to-refresh
 * layout, plus a side drawer that shows the user's name and header image. initView sets up the
 * refresh gesture, the empty and error views and the adapter's load-more hook, and each of these
 * leads into refreshData or getData. It then fetches the profile and the first page. refreshData
 * resets the shared page and isLastPage state that getData reads, and getData's callback either
 * advances page or marks the end. Screens opened for result trigger a list reload or a profile
 * reload when they return, and a login event clears the activity stack.
 */
package com.ixsavel.english.activity;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.ActivityItemSAdapter;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.LoginEntity;
import com.ixsavel.english.entity.StuWorkEntity;
import com.ixsavel.english.event.GoLoginEvent;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.widget.popup.PopupMainSType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSActivity extends BaseActivity {

    /**
     * MainSActivity_ViewBinding fills these fields, so they stay package-visible for it to assign;
     * they are null again after unbind.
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

    /**
     * Inflated once in initView and set as the adapter's empty view: notDataView for an empty
     * first page, errorView after a failed request; tapping either calls refreshData.
     */
    private View notDataView;
    private View errorView;
    /**
     * Filter index sent with the work-list request and set in selectType; 0 to 4 match the popup's
     * labelled entries.
     */
    private int status = 0;
    /**
     * Next page to request, counted from 1; refreshData resets it, and it advances only after a
     * full page arrives.
     */
    private int page = 1;
    /**
     * Set once a page shorter than 20 rows arrives, so later load-more calls end without a
     * request.
     */
    private boolean isLastPage = false;

    private ActivityItemSAdapter adapter;

    /**
     * Created on the first tap and reused, so later taps only reattach the listener, gravity and
     * animations.
     */
    private PopupMainSType popupWindow;

    /**
     * Time of the last back press that showed the exit prompt; 0 means no such press yet.
     */
    private long exitTime = 0;

    @OnClick(R.id.layout_start)
    void clickStart() {

    }

    @OnClick(R.id.tv_type)
    void selectType(View view) {

        // Slides the popup in from one pixel above, and collapses it upward toward its top edge on
        // dismiss, each over 150 ms.
        Animation showAnim = new TranslateAnimation(0, 0, -1, 0);
        showAnim.setDuration(150);
        Animation dismissAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        dismissAnim.setDuration(150);

        if (popupWindow == null)
            popupWindow = new PopupMainSType(view.getContext());
        popupWindow.setBlurBackgroundEnable(false);
        popupWindow.setListener(new PopupMainSType.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex) {
                // Only indices 0 to 4 change the label; any other index keeps the old label but is
                // still stored as status and reloads the list.
                switch (selectedIndex) {
                    case 0:
                        tv_type.setText("我的练习");
                        break;
                    case 1:
                        tv_type.setText("未完成");
                        break;
                    case 2:
                        tv_type.setText("未订正");
                        break;
                    case 3:
                        tv_type.setText("已完成");
                        break;
                    case 4:
                        tv_type.setText("已结束");
                        break;
                    default:
                        break;
                }

                // Stored before refreshData, because getData reads status both to build the
                // request and to check the answer.
                status = selectedIndex;
                refreshData();
            }
        });
        popupWindow.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        popupWindow.setShowAnimation(showAnim);
        popupWindow.setDismissAnimation(dismissAnim);
        popupWindow.showPopupWindow(view);
    }

    @OnClick(R.id.iv_user_header)
    void openDrawers() {
        drawer_layout.openDrawer(Gravity.START);
    }

    @OnClick(R.id.iv_drawer_close)
    void closeDrawers() {
        drawer_layout.closeDrawers();
    }

    @OnClick(R.id.layout_data_analysis)
    void jumpDataAnalysis() {
        Bundle bundle = new Bundle();
        // TYPE_DATA_S tells SelectTypeActivity which flow to open.
        bundle.putInt("type", AppKeyManager.TYPE_DATA_S);
        jumpActivity(SelectTypeActivity.class, bundle);
    }

    @OnClick(R.id.layout_setting)
    void jumpSetting() {
        // REQUEST_SETTING makes onActivityResult reload the profile.
        jumpActivityForResult(AppKeyManager.REQUEST_SETTING, SettingActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_s;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so goLogin receives GoLoginEvent only while
        // this screen exists.
        EventBus.getDefault().register(this);

        // Shows the cached name at once; the getMyinfo answer below replaces it.
        tv_name.setText(AppConfig.getInstance().getName());

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Inflated against the list's parent so its layout params resolve, but not attached,
        // because the adapter attaches whichever view is set as its empty view.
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

        adapter = new ActivityItemSAdapter(self);
        // Reaching the list's end requests the next page with the current page and status, without
        // resetting either.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // Opens the detail screen for the item's type with its work id. Request code 1002 makes
        // onActivityResult reload the list when that screen returns RESULT_OK. Items of any other
        // type do nothing.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            StuWorkEntity entity = (StuWorkEntity) adapter.getData().get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("id", entity.getWorkid());
            switch (entity.getType()) {
                case AppKeyManager.TYPE_READ:
                    jumpActivityForResult(1002, ReadTaskDetailSActivity.class, bundle);
                    break;
                case AppKeyManager.TYPE_VIDEO:
                    jumpActivityForResult(1002, VideoTaskDetailSActivity.class, bundle);
                    break;
            }
        });
        list_data.setAdapter(adapter);

        // Caches gender, name and header path in AppConfig, then shows the name and loads the
        // header into both image views as circles; the isFinishing check keeps a late answer from
        // touching a closing screen.
        ApiManager.getInstance().getMyinfo(new ResultCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity entity) {
                if (isFinishing()) return;
                AppConfig.getInstance().setGenders(entity.getGenders());
                AppConfig.getInstance().setName(entity.getName());
                AppConfig.getInstance().setHeaderimg(entity.getHeaderimg());
                tv_name.setText(entity.getName());

                // The profile's header path is appended to a fixed server base; the default header
                // shows while loading and on failure.
                GlideApp.with(self)
                        .load("http://203.0.113.10:9041" + AppConfig.getInstance().getHeaderimg())
                        .placeholder(R.drawable.ic_default_header)
                        .error(R.drawable.ic_default_header)
                        .circleCrop()
                        .into(iv_user_header);
                GlideApp.with(self)
                        .load("http://203.0.113.10:9041" + AppConfig.getInstance().getHeaderimg())
                        .placeholder(R.drawable.ic_default_header)
                        .error(R.drawable.ic_default_header)
                        .circleCrop()
                        .into(iv_header);
            }

            @Override
            public void onFail(String msg) {
            }
        });

        // Runs after the adapter is set, because getData writes to the adapter.
        refreshData();
    }

    /**
     * Restarts the list from page 1 with the spinner showing; every refresh trigger and a filter
     * change come through here.
     */
    public void refreshData() {
        refreshLayout.setRefreshing(true);
        page = 1;
        isLastPage = false;
        getData();
    }

    /**
     * Page 1 replaces the data, or shows notDataView when empty, and later pages append. A page
     * under 20 rows ends paging, while a full page bumps page: after two full pages, page is 3 and
     * the next load-more asks for page 3.
     */
    private void getData() {
        // Once the end is reached, stop the spinner and keep the footer in its end state instead
        // of calling the server.
        if (isLastPage) {
            refreshLayout.setRefreshing(false);
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        // The page and filter asked for: an answer that comes after a refresh or a filter change
        // has moved them on belongs to the old list and is dropped.
        int requestPage = page, requestStatus = status;
        ApiManager.getInstance().stuWorkList(page, 0, status, new ResultCallback<List<StuWorkEntity>>() {
            @Override
            public void onSuccess(List<StuWorkEntity> list) {
                // For example, if page 2 is in flight when the user pulls to refresh, page becomes
                // 1, so the page-2 answer fails requestPage != page and is ignored.
                if (isFinishing() || requestPage != page || requestStatus != status) return;
                refreshLayout.setRefreshing(false);
                if (page == 1) {
                    if (list.size() == 0) {
                        adapter.setNewInstance(new ArrayList<>());
                        adapter.setEmptyView(notDataView);
                    } else {
                        adapter.setNewInstance(list);
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    adapter.addData(list);
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // 20 rows count as a full page; any shorter page, including an empty first page,
                // means there is no more data.
                if (list.size() < 20) {
                    isLastPage = true;
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    page++;
                }
            }

            @Override
            public void onFail(String msg) {
                refreshLayout.setRefreshing(false);
                // Set as the adapter's empty view, so tapping it retries from page 1. With rows
                // shown, the load-more footer offers to retry the page instead.
                adapter.setEmptyView(errorView);
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The bus holds a reference to each registered subscriber, so this pairing releases the
        // activity when it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns act: 1002 from a detail screen reloads the list, and
        // REQUEST_SETTING fetches the profile again and redraws the name and both header images.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                refreshData();
            } else if (requestCode == AppKeyManager.REQUEST_SETTING) {
                ApiManager.getInstance().getMyinfo(new ResultCallback<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity entity) {
                        if (isFinishing()) return;
                        AppConfig.getInstance().setGenders(entity.getGenders());
                        AppConfig.getInstance().setName(entity.getName());
                        AppConfig.getInstance().setHeaderimg(entity.getHeaderimg());
                        tv_name.setText(entity.getName());
                        GlideApp.with(self)
                                .load("http://203.0.113.10:9041" + entity.getHeaderimg())
                                .circleCrop()
                                .placeholder(R.drawable.ic_default_header)
                                .error(R.drawable.ic_default_header)
                                .into(iv_user_header);
                        GlideApp.with(self)
                                .load("http://203.0.113.10:9041" + entity.getHeaderimg())
                                .circleCrop()
                                .placeholder(R.drawable.ic_default_header)
                                .error(R.drawable.ic_default_header)
                                .into(iv_header);
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * POSTING runs this on the thread that posted the event; activityManager pops its activities
     * before LoginActivity starts.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void goLogin(GoLoginEvent goLoginEvent) {
        Intent intent = new Intent(this, LoginActivity.class);
        activityManager.popAllActivity();
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer; otherwise it takes two presses within 2000 ms to exit.
        // Presses at T and T+1500 ms exit, while a second press at T+2500 ms only shows the prompt
        // again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawer_layout.isDrawerOpen(Gravity.START)) {
                drawer_layout.closeDrawers();
                return true;
            }
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // Ends the process after finish instead of leaving it alive in the background.
                System.exit(0);
            }
            return true;
        }
        // Other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
