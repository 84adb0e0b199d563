/*
 * Follows the app from the login screen to both home screens: the consent dialog and its links,
 * login by role, the profile drawer, an expired session, the about page and the paged work lists.
 * Works are seeded through the server with videoWork before or after a home opens, and the tests
 * wait on list sizes, the refresh state and the load-more footer. refreshWhilePage2IsOnItsWay and
 * page2Fails are also used by the statistics tests on another paged list. Screens are reached by
 * tapping views and taking the next started activity, so each step relies on the one before.
 */
package com.ixsavel.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ixsavel.english.activity.AboutUsActivity;
import com.ixsavel.english.activity.LoginActivity;
import com.ixsavel.english.activity.MainSActivity;
import com.ixsavel.english.activity.MainTActivity;
import com.ixsavel.english.activity.WebActivity;
import com.ixsavel.english.common.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

/** C1, C2, C3, C10, C11, T1, S1: from the launcher to the home screens. */
public class StartAndHomeTest extends AppTest {

    /**
     * Builds the publish body for a type 2 work open to every student of one class; each LocalDate
     * prints in ISO year-month-day form inside the quoted date fields.
     */
    static String videoWork(int classroom, LocalDate start, LocalDate end) {
        return "{\"type\":2,\"schoolgrade\":3,\"classroomid\":" + classroom + ",\"isallstudent\":true,\"partstudents\":[],"
                + "\"description\":\"Read after the video\",\"isshare\":false,\"startdate\":\"" + start + "\",\"enddate\":\"" + end + "\"}";
    }

    /**
     * Counts the adapter's data items, so header, empty and load-more rows are left out.
     */
    static int listSize(Activity home) {
        RecyclerView list = home.findViewById(R.id.list_data);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Draws the screen once, as a frame would: the drawer's slide moves on while drawing. */
    static boolean drawn(Activity activity) {
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * Reaches the load-more module of the list_data adapter, which holds the footer's state.
     */
    static BaseLoadMoreModule loadMore(Activity screen) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.list_data)).getAdapter()).getLoadMoreModule();
    }

    /**
     * On a list of 22 works: a pull to refresh while page 2 is on its way drops the late page 2, and
     * paging goes on. Ends refreshed, at 20 rows.
     */
    static void refreshWhilePage2IsOnItsWay(Activity screen, Runnable pull) throws Exception {
        // Starts from a settled first page of 20 rows with no refresh running.
        SwipeRefreshLayout refreshing = screen.findViewById(R.id.refreshLayout);
        waitFor(() -> listSize(screen) == 20 && !refreshing.isRefreshing());
        // Forces page 2 to start loading, and running the main looper once lets its request go
        // out.
        loadMore(screen).loadMoreToLoading();
        ShadowLooper.idleMainLooper();
        // Page 2 has answered, and its answer waits on the main thread when the pull comes.
        for (long end = System.currentTimeMillis() + 5000; ShadowLooper.shadowMainLooper().isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // The refresh starts while page 2's answer is still queued; afterwards the list must hold
        // the fresh 20 rows, with the late page dropped.
        pull.run();
        waitFor(() -> !refreshing.isRefreshing());
        assertEquals(20, listSize(screen));
        // Paging still works after the dropped page: a second load brings all 22 works in, and a
        // last pull resets the list to 20.
        loadMore(screen).loadMoreToLoading();
        waitFor(() -> listSize(screen) == 22);
        pull.run();
        waitFor(() -> !refreshing.isRefreshing() && listSize(screen) == 20);
    }

    /** Page 2 fails (the server is gone): the footer says so and offers to retry. */
    static void page2Fails(Activity screen) {
        // Called once the server is stopped, so the page request fails and the footer moves to its
        // Fail state, which offers a retry.
        loadMore(screen).loadMoreToLoading();
        waitFor(() -> loadMore(screen).getLoadMoreStatus() == LoadMoreStatus.Fail);
    }

    /**
     * Opens the status popup from tv_type and taps one of its rows by view id; the list then
     * reloads under that filter.
     */
    static void filter(Activity home, int row) {
        click(home, R.id.tv_type);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
    }

    @Test
    public void consentDialogAndLinksOpenThePages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The consent dialog opens by itself on the first launch.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        TextView content = policy.findViewById(R.id.tv_content);
        // The second clickable span of the dialog text opens the privacy page in a WebActivity.
        ClickableSpan[] titles = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        titles[1].onClick(content);
        assertEquals("http://127.0.0.1:7003/privacy.html", shadowOf((WebView) next(login).findViewById(R.id.webview)).getLastLoadedUrl());
        // Agreeing stores the consent in AppConfig and closes the dialog.
        policy.findViewById(R.id.tv_sure).performClick();
        assertTrue(AppConfig.getInstance().isAgreePolicy());
        assertFalse(policy.isShowing());

        click(login, R.id.tv_protocol);
        WebActivity page = next(login);
        assertEquals("http://127.0.0.1:7003/user.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // A second launch shows no new dialog, so the latest dialog is still the first one and the
        // stored consent holds.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginRefusesThenOpensTheHomeOfTheRole() {
        LoginActivity login = startApp();
        ((TextView) login.findViewById(R.id.et_no)).setText("teacher1");
        // The login button stays disabled while only the account is filled in.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((TextView) login.findViewById(R.id.et_password)).setText("wrong1");
        click(login, R.id.btn_login);
        assertEquals("请查看并同意用户协议和隐私声明", toast());
        click(login, R.id.chk_agree);
        click(login, R.id.btn_login);
        waitFor(() -> "账号或密码错误".equals(toast()));
        // A wrong password starts no screen; the right one opens the home of the account's role.
        assertNull(shadowOf(login).getNextStartedActivity());

        assertTrue(login("teacher1", "abc123") instanceof MainTActivity);
        assertTrue(login("student1", "abc123") instanceof MainSActivity);
    }

    @Test
    public void homeShowsTheProfileAndItsDrawer() {
        Activity home = login("teacher1", "abc123");
        assertEquals("王老师", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        click(home, R.id.iv_user_header);
        // Each check draws a frame first, since the drawer's slide advances as frames are drawn.
        waitFor(() -> drawn(home) && drawer.isDrawerOpen(GravityCompat.START));
        click(home, R.id.iv_drawer_close);
        waitFor(() -> drawn(home) && !drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        Activity home = login("teacher1", "abc123");
        // The server does not accept this token; the reload that the filter sends returns the app
        // to login, clears the token and finishes home.
        AppConfig.getInstance().setToken("expired");
        filter(home, R.id.tv_processing);
        assertTrue(next(home) instanceof LoginActivity);
        assertNull(AppConfig.getInstance().getToken());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        Activity home = login("student1", "abc123");
        click(home, R.id.layout_setting);
        Activity setting = next(home);
        click(setting, R.id.layout_about_us);
        AboutUsActivity about = next(setting);
        assertEquals("英语作业", ((TextView) about.findViewById(R.id.tv_school_name)).getText().toString());
        assertEquals("Version  1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void teacherWorkLibraryPagesFiltersAndRefreshes() throws Exception {
        LocalDate today = LocalDate.now();
        // 21 works open for a week plus one that ended two days ago make 22: page 1 holds 20 and
        // page 2 the other 2.
        for (int i = 0; i < 21; i++) {
            call("teacher1", "/api/english/publishwork", videoWork(301, today, today.plusDays(7)));
        }
        call("teacher1", "/api/english/publishwork", videoWork(301, today.minusDays(9), today.minusDays(2)));
        Activity home = login("teacher1", "abc123");
        waitFor(() -> listSize(home) == 20);
        RecyclerView list = home.findViewById(R.id.list_data);
        // Scrolling to the last row makes the footer fetch page 2.
        list.scrollToPosition(20);
        waitFor(() -> listSize(home) == 22);

        // The ended filter keeps only the work whose end date has passed, and the label shows the
        // chosen status.
        filter(home, R.id.tv_over);
        waitFor(() -> listSize(home) == 1);
        assertEquals("已结束", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void studentListShowsTheWorksForThemAfterARefresh() throws Exception {
        // Logging in before any work exists leaves the student list on its empty view.
        Activity home = login("student1", "abc123");
        // Only the class 301 work is for student1, so the class 302 work must not show.
        call("teacher1", "/api/english/publishwork", videoWork(302, LocalDate.now(), LocalDate.now()));
        call("teacher1", "/api/english/publishwork", videoWork(301, LocalDate.now(), LocalDate.now()));
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.list_data)).getAdapter();
        waitFor(list::hasEmptyView);
        // Tapping the empty view's first child reloads the list.
        list.getEmptyLayout().getChildAt(0).performClick();
        waitFor(() -> listSize(home) == 1);

        // Nothing was submitted, so the completed filter shows no rows.
        filter(home, R.id.tv_complete);
        waitFor(() -> listSize(home) == 0);
    }

    @Test
    public void bothHomesDropALatePageAndOfferToRetryAFailedOne() throws Exception {
        // 22 works give a first page of 20 and a second page of 2 on each home.
        for (int i = 0; i < 22; i++) {
            call("teacher1", "/api/english/publishwork", videoWork(301, LocalDate.now(), LocalDate.now().plusDays(7)));
        }
        MainTActivity teacher = (MainTActivity) login("teacher1", "abc123");
        refreshWhilePage2IsOnItsWay(teacher, teacher::refreshData);
        MainSActivity student = (MainSActivity) login("student1", "abc123");
        refreshWhilePage2IsOnItsWay(student, student::refreshData);
        // With the server stopped, the next page request of each home fails.
        server.stop();
        page2Fails(teacher);
        page2Fails(student);
    }

    @Test
    public void bothHomesShowTheNameTheServerAnswers() {
        for (String account : new String[]{"student1", "teacher1"}) {
            Activity home = login(account, "abc123");
            String name = text(home, R.id.tv_name);
            // A name kept from an earlier login, changed on the server since.
            AppConfig.getInstance().setName("旧名字");
            // A fresh home of the same class must replace the kept name with the one the server
            // answers.
            Activity again = Robolectric.buildActivity(home.getClass()).setup().get();
            waitFor(() -> name.equals(text(again, R.id.tv_name)));
        }
    }
}
