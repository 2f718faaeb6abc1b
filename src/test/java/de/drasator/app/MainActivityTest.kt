/*
 * Launches MainActivity under Robolectric and checks its setup. The default uncaught exception
 * handler must be wrapped in a CrashLogger, and the default and critical notification channels
 * must exist. An SOS launch intent is kept as the pending action and shows the activity over the
 * lock screen with the screen turned on. Both that intent and a later SOS intent are sent to Dart
 * on the tile integration channel, while other intents are not. DartSide records what the activity
 * sends.
 */
package de.drasator.app

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import app.nativebridge.CrashLogger
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val sos = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .setAction("io.supabase.amara.TRIGGER_SOS")

    @Test
    fun launchInstallsCrashLoggerAndCreatesChannels() {
        // A distinct no-op handler, so assertSame can tell it apart from any handler set earlier.
        val original = Thread.UncaughtExceptionHandler { _, _ -> }
        Thread.setDefaultUncaughtExceptionHandler(original)
        // Launching twice shows the handlers do not pile up: after the second launch, the
        // CrashLogger's previous handler is still the test's own handler, not a CrashLogger left
        // by the first launch.
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame(original, (Thread.getDefaultUncaughtExceptionHandler() as CrashLogger).previousHandler)
        val manager = activity.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel("io.amara.default"))
        val critical = manager.getNotificationChannel("io.amara.emergency.critical")
        assertTrue(critical.canBypassDnd() && critical.shouldVibrate() && critical.shouldShowLights())
        // In milliseconds, starting with the delay: wait 0, vibrate 500, pause 200, vibrate 500,
        // pause 200, vibrate 1000.
        assertArrayEquals(longArrayOf(0, 500, 200, 500, 200, 1000), critical.vibrationPattern)
        assertEquals(Color.RED, critical.lightColor)
        assertNotNull(critical.sound)
        // A plain launch, with no SOS action, leaves no pending action.
        assertNull(activity.pendingAction)
    }

    @Test
    fun sosIntentAtLaunchIsStoredShownOverLockScreenAndForwarded() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, sos).setup().get()
        assertEquals("TRIGGER_SOS", activity.pendingAction)
        assertTrue(Shadows.shadowOf(activity).showWhenLocked && Shadows.shadowOf(activity).turnScreenOn)
        assertEquals(listOf("io.amara.tile/integration [onTileAction, TRIGGER_SOS]"), DartSide(activity.flutterEngine).received)
    }

    @Test
    fun sosAsNewIntentIsForwardedAndOtherIntentsIgnored() {
        val launched = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dart = DartSide(launched.get().flutterEngine)
        // An intent with another action must send nothing to Dart, so only the SOS intent appears
        // below.
        launched.newIntent(Intent("other"))
        launched.newIntent(sos)
        assertEquals(listOf("io.amara.tile/integration [onTileAction, TRIGGER_SOS]"), dart.received)
    }
}
