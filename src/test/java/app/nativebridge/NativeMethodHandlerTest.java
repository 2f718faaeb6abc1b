package app.nativebridge;

import static org.junit.Assert.*;

import android.app.Notification;
import android.app.NotificationManager;

import de.drasator.app.DartSide;
import de.drasator.app.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NativeMethodHandlerTest {
    private static final String TILE = "io.amara.tile/integration";
    private static final String CRITICAL = "io.amara.notifications/critical";
    private static final List<Object> NULL_REPLY = Collections.singletonList(null);

    @Test
    public void tileChannelReadsPendingActionOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine());
        activity.setPendingAction("TRIGGER_SOS");
        assertEquals(NULL_REPLY, dart.invoke(TILE, "updateTile", null));
        assertEquals(Arrays.asList("TRIGGER_SOS"), dart.invoke(TILE, "getPendingAction", null));
        assertEquals(NULL_REPLY, dart.invoke(TILE, "getPendingAction", null));
        activity.setPendingAction("TRIGGER_SOS");
        assertEquals(NULL_REPLY, dart.invoke(TILE, "clearPendingAction", null));
        assertNull(activity.getPendingAction());
        assertNull(dart.invoke(TILE, "other", null));
    }

    @Test
    public void criticalChannelChecksAccessAndSendsAlerts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine());
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Shadows.shadowOf(manager).setNotificationPolicyAccessGranted(true);
        assertEquals(Arrays.asList(true), dart.invoke(CRITICAL, "checkNotificationPolicyAccess", null));
        assertEquals(Arrays.asList(true), dart.invoke(CRITICAL, "requestNotificationPolicyAccess", null));
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("INTENT_FAILED", ((List<?>) dart.invoke(CRITICAL, "requestNotificationPolicyAccess", null)).get(0));
        assertEquals(Arrays.asList(true), dart.invoke(CRITICAL, "createCriticalChannel", null));
        assertEquals(Arrays.asList(true), dart.invoke(CRITICAL, "sendCriticalAlert", Map.of("title", "Flood")));
        Notification alert = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("io.amara.emergency.critical", alert.getChannelId());
        assertEquals("Flood", alert.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Unverzüglich Schutzraum aufsuchen!", alert.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(alert.fullScreenIntent);
        assertNull(dart.invoke(CRITICAL, "other", null));
    }
}
