/*
 * Checks the push integration under Robolectric by driving the push service through Robolectric's
 * service controller with the Intents the push client would send or deliver. The client id the
 * service stores in AppConfig is then looked for, by reflection, in the test server's user store
 * after a login. A transmitted JSON payload must raise notifications in one channel, and tapping
 * one must start MainSActivity.
 */
package com.ixsavel.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixsavel.english.activity.MainSActivity;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.push.GetuiIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** C4, C5: the push client started with the app, its client id on the server, a pushed message shown. */
public class PushTest extends AppTest {

    /** Runs the push service as the system would, for an Intent the push client sent or delivers. */
    static void runService(Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1, so the service handles the Intent
        // once, as a first start would.
        Robolectric.buildService(GetuiIntentService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void clientIdReachesTheServerAtLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start asked for the push service, and running that Intent is what gives the
        // push client its client id.
        runService(shadowOf(app).getNextStartedService());
        String clientId = AppConfig.getInstance().getClientId();
        assertEquals(32, clientId.length());

        login("student2", "abc123");
        // server, store, users and getui are private members reached through field; the entry
        // keyed 12 is taken as student2's.
        Object store = field(server, "store");
        Object student2 = ((Map<?, ?>) field(store, "users")).get(12);
        // The client id reaches the server some time after login, so it is waited for rather than
        // asserted at once.
        waitFor(() -> clientId.equals(field(student2, "getui")));
    }

    @Test
    public void pushedMessageIsANotificationThatOpensTheHome() throws Exception {
        login("student1", "abc123");
        String payload = "{\"Title\":\"作业已批改\",\"Msg\":\"你的视频作业得了A\",\"Parameter\":{\"checkid\":3}}";
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(app, GetuiIntentService.class)
                .putExtra(GTIntentService.EXTRA_TRANSMIT_MESSAGE, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        // Two messages to the running service: two notifications in the one channel.
        Robolectric.buildService(GetuiIntentService.class, message).create().startCommand(0, 1).startCommand(0, 2);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        assertEquals(1, shadowOf(manager).getNotificationChannels().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("作业已批改", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你的视频作业得了A", shown.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content PendingIntent under Robolectric records the Activity it starts,
        // which getNextStartedActivity then returns.
        shown.contentIntent.send();
        assertEquals(MainSActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so an inherited field is
            // not found and the test fails with an AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
