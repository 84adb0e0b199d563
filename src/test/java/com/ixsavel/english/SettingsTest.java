/*
 * Drives the settings screen of both roles through Robolectric, seeding work, submissions and
 * grades with direct server calls before any screen opens. Each test logs in, opens settings from
 * the home screen's layout_setting, and follows the screens each tap starts, so every step depends
 * on the screen before it having started the next. Server calls read back what the app stored,
 * such as the avatar path, and AppConfig is read to check the token and avatar the app keeps.
 * GoLogins, registered on the default EventBus, lets the logout test see a refusal that reaches
 * neither callback.
 */
package com.ixsavel.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ixsavel.english.activity.LoginActivity;
import com.ixsavel.english.activity.MainSActivity;
import com.ixsavel.english.activity.ReadTaskDataSActivity;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.entity.LoginEntity;
import com.ixsavel.english.event.GoLoginEvent;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;

/** C6, C7, C8, C9: the settings screen, a new avatar, a new password and logging out. */
public class SettingsTest extends AppTest {

    /** Counts the GoLoginEvents posted while registered. */
    public static class GoLogins {
        /**
         * A fresh instance starts at 0, so it counts only events posted after it registers.
         */
        int count;

        /**
         * The default EventBus finds this handler by the annotation; registering an object with no
         * annotated method throws.
         */
        @Subscribe
        public void on(GoLoginEvent event) {
            count++;
        }
    }

    /**
     * Logs in with the shared fixture password and returns the activity that tapping
     * layout_setting starts from the home screen.
     */
    static Activity settings(String account) {
        Activity home = login(account, "abc123");
        click(home, R.id.layout_setting);
        return next(home);
    }

    /** The address Glide was last asked to show in the view. */
    static Object shown(Activity activity, int id) {
        try {
            // Glide keeps its current request in this view tag, and the request's private model
            // field holds what it was asked to load, here the full image URL string. A view Glide
            // never loaded into has no tag, and the next line then fails with a
            // NullPointerException.
            Object request = activity.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            // Wrapping the reflection failure lets callers skip a throws clause and makes a
            // missing field fail the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /**
     * The outcome shows only as a toast or a started screen, which each caller checks after this.
     */
    static void password(Activity change, String password, String confirm) {
        ((TextView) change.findViewById(R.id.et_password)).setText(password);
        ((TextView) change.findViewById(R.id.et_confirm_password)).setText(confirm);
        click(change, R.id.btn_confirm);
    }

    @Test
    public void settingsShowTheAccountAndTheStudentsStars() throws Exception {
        LocalDate today = LocalDate.now();
        call("teacher1", "/api/english/publishwork", StartAndHomeTest.videoWork(301, today, today));
        int work = call("teacher1", "/api/english/teachworklist?pageindex=1&pagesize=20&status=0", null)
                .getAsJsonArray().get(0).getAsJsonObject().get("workid").getAsInt();
        call("student1", "/api/english/stusubmitwork", "{\"workid\":" + work + ",\"videourl\":\"vid\"}");
        // Stays 0 if no stats row belongs to student id 11, and the grading call below would then
        // name submission 0.
        int submit = 0;
        for (JsonElement row : call("teacher1", "/api/english/teachgetworkstats?workid=" + work, null).getAsJsonArray()) {
            if (row.getAsJsonObject().get("stuid").getAsInt() == 11) {
                submit = row.getAsJsonObject().get("submitid").getAsInt();
            }
        }
        // student1 now has a reviewed, excellent submission before the settings screen loads its
        // star count.
        call("teacher1", "/api/english/checksubmit", "{\"submitid\":" + submit + ",\"statuscode\":2,\"scorelevel\":\"B\",\"isexcellent\":true}");

        Activity student = settings("student1");
        assertEquals("学籍号", text(student, R.id.tv_card_title));
        assertEquals("student1", text(student, R.id.tv_student_num));
        TextView stars = student.findViewById(R.id.tv_score);
        // The star count shows only after its request answers, so the test waits for the view to
        // turn visible before reading it.
        waitFor(() -> stars.getVisibility() == View.VISIBLE);
        assertEquals("3", stars.getText().toString());
        // For a student the count is a link that opens the reading statistics.
        click(student, R.id.tv_score);
        assertTrue(next(student) instanceof ReadTaskDataSActivity);

        Activity teacher = settings("teacher1");
        assertEquals("王老师", text(teacher, R.id.tv_username));
        assertEquals("师训号", text(teacher, R.id.tv_card_title));
        assertEquals("teacher1", text(teacher, R.id.tv_student_num));
        // A teacher has no stars: the view stays gone, and tapping it starts nothing.
        assertEquals(View.GONE, teacher.findViewById(R.id.tv_score).getVisibility());
        click(teacher, R.id.tv_score);
        assertNull(shadowOf(teacher).getNextStartedActivity());
    }

    @Test
    public void avatarIsPickedCroppedCompressedAndUploaded() throws Exception {
        Activity home = login("student1", "abc123");
        click(home, R.id.layout_setting);
        Activity setting = next(home);
        // Storage and camera are granted up front so the picker does not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // An 800 by 600 blue PNG in the public Pictures folder gives the album an image to pick at
        // position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(new File(pictures, "photo.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(setting, R.id.iv_header);
        Activity album = next(setting);
        // The album screen's content view holds a ListView as its first child; picking row 0 makes
        // settings start the cropper for a result.
        ListView images = (ListView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        images.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
        // The cropper is built from the captured intent and runs in full; its result code and data
        // are handed to settings as if it had returned normally.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(setting).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The server is read only once settings has recorded RESULT_OK for the finished upload.
        waitFor(() -> shadowOf(setting).getResultCode() == Activity.RESULT_OK);

        String url = call("student1", "/api/account/getmyinfo", null).getAsJsonObject().get("headerimg").getAsString();
        assertTrue(url, url.startsWith("/upload/img/"));
        // The view is given the server's base address joined to the stored relative path.
        assertEquals("http://203.0.113.10:9041" + url, shown(setting, R.id.iv_header));
        // Settings' result is fed to home by hand; home then reloads the profile, and the wait
        // covers that reload reaching AppConfig before both home avatars are checked.
        shadowOf(home).receiveResult(setting.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> url.equals(AppConfig.getInstance().getHeaderimg()));
        assertEquals("http://203.0.113.10:9041" + url, shown(home, R.id.iv_user_header));
        assertEquals("http://203.0.113.10:9041" + url, shown(home, R.id.iv_header));
    }

    @Test
    public void passwordChangeReturnsToLoginAndOnlyTheNewOneLogsIn() {
        Activity home = login("student1", "abc123");
        click(home, R.id.layout_setting);
        Activity setting = next(home);
        click(setting, R.id.layout_pwdreset);
        Activity change = next(setting);
        password(change, "abc456", "abc456");
        // The success toast follows the server's answer, so it is awaited rather than read at
        // once.
        waitFor(() -> "重置密码成功，请重新登录！".equals(toast()));
        // The login screen opens and home, settings and the change screen all finish, so no
        // earlier screen stays on the stack.
        LoginActivity login = (LoginActivity) next(home);
        assertTrue(home.isFinishing() && setting.isFinishing() && change.isFinishing());

        ((TextView) login.findViewById(R.id.et_no)).setText("student1");
        ((TextView) login.findViewById(R.id.et_password)).setText("abc123");
        // Login is refused until the agreement box is checked.
        click(login, R.id.chk_agree);
        click(login, R.id.btn_login);
        // The old password now fails, and only the new one reaches the student home.
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertTrue(login("student1", "abc456") instanceof MainSActivity);
    }

    @Test
    public void passwordChangeRefusesEmptyFieldsAndBadPasswords() {
        Activity setting = settings("teacher1");
        click(setting, R.id.layout_pwdreset);
        Activity change = next(setting);
        // The checks run in order: empty new password, then empty confirmation, where a single
        // space counts as empty, then the format of each field, and only then whether the two
        // match.
        password(change, "", "");
        assertEquals("请输入新密码", toast());
        password(change, "abc456", " ");
        assertEquals("请确认新密码", toast());
        // Letters only, digits only, and fewer than six characters each break the rule of 6 to 16
        // digits and letters.
        for (String bad : new String[]{"abcdef", "123456", "ab12"}) {
            password(change, bad, bad);
            assertEquals(bad, "密码必须由6到16位数字和字母组成", toast());
        }
        // A valid new password with a digits-only confirmation hits the same rule, so the
        // confirmation is checked for format before the two are compared.
        password(change, "abc456", "123456");
        assertEquals("密码必须由6到16位数字和字母组成", toast());
        password(change, "abc456", "abc457");
        // Two valid but different passwords end in the mismatch toast, and the screen stays open.
        waitFor(() -> "两次输入的密码不一致".equals(toast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsTheToken() {
        Activity home = login("student1", "abc123");
        click(home, R.id.layout_setting);
        Activity setting = next(home);
        click(setting, R.id.layout_logout);
        // The confirm dialog is the latest one shown; cancelling closes it and keeps the session
        // token.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录吗", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertNotNull(AppConfig.getInstance().getToken());

        click(setting, R.id.layout_logout);
        // Confirming opens the login screen and clears both token and account in AppConfig.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(next(home) instanceof LoginActivity);
        assertNull(AppConfig.getInstance().getToken());
        assertNull(AppConfig.getInstance().getAccount());

        // With no token, a profile request must be turned away with exactly one GoLoginEvent and
        // reach neither callback; the one-element array lets the anonymous callback record a call
        // from inside.
        GoLogins refused = new GoLogins();
        EventBus.getDefault().register(refused);
        boolean[] answered = new boolean[1];
        ApiManager.getInstance().getMyinfo(new ResultCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity entity) {
                answered[0] = true;
            }

            @Override
            public void onFail(String message) {
                answered[0] = true;
            }
        });
        waitFor(() -> refused.count == 1);
        assertFalse(answered[0]);
    }
}
