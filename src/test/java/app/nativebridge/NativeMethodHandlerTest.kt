/*
 * Drives the activity's two method channels through DartSide.invoke, which returns the reply as a
 * list holding the result or the error fields, or null when the method is not implemented. The
 * tile channel exposes the activity's pending action; the critical channel checks notification
 * policy access, opens the settings screen and posts a full-screen alert.
 */
package app.nativebridge

import android.app.Notification
import android.app.NotificationManager
import de.drasator.app.DartSide
import de.drasator.app.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class NativeMethodHandlerTest {
    private val tile = "io.amara.tile/integration"
    private val critical = "io.amara.notifications/critical"
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine)

    @Test
    fun tileChannelReadsPendingActionOnce() {
        activity.pendingAction = "TRIGGER_SOS"
        assertEquals(listOf(null), dart.invoke(tile, "updateTile", null))
        // Reading the pending action also clears it, so the second read returns null.
        assertEquals(listOf("TRIGGER_SOS"), dart.invoke(tile, "getPendingAction", null))
        assertEquals(listOf(null), dart.invoke(tile, "getPendingAction", null))
        activity.pendingAction = "TRIGGER_SOS"
        assertEquals(listOf(null), dart.invoke(tile, "clearPendingAction", null))
        assertNull(activity.pendingAction)
        assertNull(dart.invoke(tile, "other", null))
    }

    @Test
    fun criticalChannelChecksAccessAndSendsAlerts() {
        val manager = activity.getSystemService(NotificationManager::class.java)
        Shadows.shadowOf(manager).setNotificationPolicyAccessGranted(true)
        assertEquals(listOf(true), dart.invoke(critical, "checkNotificationPolicyAccess", null))
        assertEquals(listOf(true), dart.invoke(critical, "requestNotificationPolicyAccess", null))
        Shadows.shadowOf(activity.application).checkActivities(true)
        // Once Robolectric requires a resolvable activity, starting the settings screen fails and
        // the reply is an error whose code is INTENT_FAILED.
        assertEquals("INTENT_FAILED", (dart.invoke(critical, "requestNotificationPolicyAccess", null) as List<*>)[0])
        assertEquals(listOf(true), dart.invoke(critical, "createCriticalChannel", null))
        // The alert takes its title from the arguments; the channel, body text, full-screen intent
        // and icon are fixed by the handler.
        assertEquals(listOf(true), dart.invoke(critical, "sendCriticalAlert", mapOf("title" to "Flood")))
        val alert = Shadows.shadowOf(manager).allNotifications[0]
        assertEquals("io.amara.emergency.critical", alert.channelId)
        assertEquals("Flood", alert.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Unverzüglich Schutzraum aufsuchen!", alert.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull(alert.fullScreenIntent)
        assertEquals("ic_notification", activity.resources.getResourceEntryName(alert.smallIcon.resId))
        assertNull(dart.invoke(critical, "other", null))
    }
}
