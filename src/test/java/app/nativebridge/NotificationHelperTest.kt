/*
 * Covers helpers for notification channels, broadcast receivers and home-screen widgets. Each test
 * builds the framework object, passes it through NotificationHelper and reads the outcome back
 * from the Robolectric shadow or the system service.
 */
package app.nativebridge

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import de.drasator.app.AmaraWidgetProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import receivers.ReceiverCallback
import state.StateFlowHolder

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun offlineChannelHasNoBadge() {
        val manager = app.getSystemService(NotificationManager::class.java)
        val channel = NotificationHelper.createChannel(NotificationManager.IMPORTANCE_LOW)
        // Disabled before registering, so the copy the manager stores, which getChannel reads
        // back, has no badge.
        NotificationHelper.disableBadge(channel)
        manager.createNotificationChannel(channel)
        assertFalse(NotificationHelper.getChannel(manager).canShowBadge())
    }

    @Test
    fun receiversGetTheirBroadcastsAndStickyIntentIsRead() {
        val seen = mutableListOf<String>()
        NotificationHelper.registerReceiverFor(app, ReceiverCallback { seen.add("for") }, IntentFilter("a"))
        NotificationHelper.registerFallbackReceiver(app, ReceiverCallback { seen.add("fallback") }, IntentFilter("a"))
        NotificationHelper.registerBroadcastReceiver(app, ReceiverCallback { seen.add("broadcast") }, IntentFilter("a"))
        val airplane = StateFlowHolder()
        NotificationHelper.registerPrimaryReceiver(app, airplane, IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED))
        app.sendBroadcast(Intent("a"))
        app.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true))
        // Broadcasts are delivered on the main looper, so it is idled before any receiver's effect
        // is checked.
        ShadowLooper.idleMainLooper()
        // All three registration helpers deliver the same action to their callbacks; a set is
        // compared because delivery order is not asserted.
        assertEquals(setOf("for", "fallback", "broadcast"), seen.toSet())
        // The primary receiver copies the intent's state extra into the holder.
        assertTrue(airplane.state)
        // Before any sticky broadcast the call returns null; afterwards it returns the last sticky
        // intent, with level 42.
        assertNull(NotificationHelper.registerStickyReceiver(app, IntentFilter("sticky")))
        app.sendStickyBroadcast(Intent("sticky").putExtra("level", 42))
        assertEquals(42, NotificationHelper.registerStickyReceiver(app, IntentFilter("sticky")).getIntExtra("level", 0))
    }

    @Test
    fun widgetProvidersAreListedAndPinned() {
        val widgets = AppWidgetManager.getInstance(app)
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, AmaraWidgetProvider::class.java) }
        Shadows.shadowOf(widgets).addInstalledProvidersForProfile(null, info)
        // The package name given selects the one installed provider.
        assertEquals(1, NotificationHelper.getInstalledProviders(widgets, "de.drasator.app").size)
        Shadows.shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        // With pinning supported, the request leaves one widget bound to the provider.
        NotificationHelper.requestPinWidget(widgets, info.provider)
        assertEquals(1, widgets.getAppWidgetIds(info.provider).size)
    }
}
