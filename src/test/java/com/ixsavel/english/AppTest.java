package com.ixsavel.english;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsavel.english.activity.LoginActivity;
import com.ixsavel.english.common.ActivityManager;
import com.ixsavel.english.common.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Server;

/**
 * Base of the app's tests: the server replacement runs where R.string.server_url says, and the app
 * is driven from its launcher as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;

    /**
     * Each test is a fresh install on a fresh process: the app's singletons start anew (one
     * Robolectric sandbox keeps statics across tests), and the server starts from its seed.
     */
    @Before
    public void freshStart() throws Exception {
        for (Class<?> type : new Class<?>[]{AppConfig.class, ActivityManager.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        server = Server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Calls the server replacement as the account would, for what a test needs beforehand (e.g.
     * works another user publishes). Answers the envelope's data.
     */
    protected static JsonElement call(String account, String path, String jsonBody) throws Exception {
        String login = "{\"account\":\"" + account + "\",\"password\":\"abc123\"}";
        String token = send(null, "/api/account/login", login).getAsJsonObject().get("accesstoken").getAsString();
        return send(token, path, jsonBody);
    }

    private static JsonElement send(String token, String path, String jsonBody) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url) + path));
        if (token != null) {
            request.header("accesstoken", token);
        }
        if (jsonBody != null) {
            request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(jsonBody));
        }
        String answer = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
        JsonObject result = JsonParser.parseString(answer).getAsJsonObject();
        assertTrue(answer, result.get("success").getAsBoolean());
        return result.get("data");
    }

    /** Runs the main looper, its clock going on, until the condition holds (network answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Starts the launcher screen and agrees to the consent dialog shown on the first start. */
    protected static LoginActivity startApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null && policy.isShowing()) {
            policy.findViewById(R.id.tv_sure).performClick();
        }
        return login;
    }

    /** Logs in from the launcher and returns the home screen it opens. */
    protected static Activity login(String account, String password) {
        LoginActivity login = startApp();
        ((TextView) login.findViewById(R.id.et_no)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.chk_agree).performClick();
        login.findViewById(R.id.btn_login).performClick();
        return next(login);
    }

    /** Waits for the activity that `from` starts, and starts it as the system would. */
    protected static <A extends Activity> A next(Activity from) {
        return AppTest.<A>nextController(from).get();
    }

    /** Like next, but keeps the controller, so the test can take the screen through pause and resume. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> ActivityController<A> nextController(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<A> type = (Class<A>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        tap(view);
    }

    /** Clicks as a person would: one tap, then the screen settles (ButterKnife lets the next click through). */
    protected static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row view at an adapter position, once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
