/*
 * Tests WrapperHolder, a wrapper whose behaviour follows the type of its target and, where given,
 * an integer kind. The cases cover an install-referrer result, versioned view state, a binder
 * request, header building, menu callbacks, billing results, composite timed tasks, dependency
 * lookups, manifest parsing, recorder and encoder callbacks, and dynamic ranges. Each test drives
 * one method against a fake or a Robolectric-backed platform object and then checks the side
 * effects it left there.
 */
package app.compat

import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.*
import android.view.Window
import androidx.appcompat.widget.*
import api.*
import appcompat.*
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.installreferrer.api.ReferrerDetails
import com.android.internal.policy.PhoneWindow
import common.*
import config.VersionProvider
import dispatch.Dispatcher
import dynamicrange.*
import encoder.*
import flow.MutableStates
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import loading.TimedTask
import manifest.Manifest
import media.*
import menu.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import providers.ContextHolder
import referrer.ReferrerClient
import result.ActivityResult
import state.*
import store.EventStoreHelper
import tasks.TaskSource
import upstream.SourceInputStream
import video.Recorder
import wrap.*

@RunWith(RobolectricTestRunner::class)
class WrapperHolderTest {
    // The Robolectric application backs preferences, system features and the context lookups
    // below.
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun installReferrerStoresOnlyFacebookReferrers() {
        val prefs = app.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
        // Builds a referrer client around a given referrer string and immediately delivers a
        // result code to the holder.
        fun result(code: Int, referrer: String) = ReferrerClient(ReferrerDetails(Bundle().apply { putString("install_referrer", referrer) }))
            .also { WrapperHolder(it, null).onInstallReferrerResult(code) }
        // A result whose referrer has no fb marker still closes the client and stores only the
        // update flag.
        assertTrue(result(0, "utm_source=google").closed)
        assertEquals(setOf("is_referrer_updated"), prefs.all.keys)
        prefs.edit().clear().commit()
        // A non-zero code also closes the client and stores only the flag.
        assertTrue(result(2, "fb").closed)
        assertEquals(setOf("is_referrer_updated"), prefs.all.keys)
        result(0, "utm_source=fb_ad")
        // A successful result whose referrer contains the fb marker is saved as well.
        assertEquals("utm_source=fb_ad", prefs.getString("install_referrer", null))
    }

    @Test
    fun updateStateKeepsNewestKnownVersion() {
        val holder = WrapperHolder(0)
        // A fresh holder starts with the shared initial state.
        assertSame(ViewStates.INSTANCE, holder.currentState())
        val known = ViewStateKnown(5)
        holder.updateState(known)
        holder.updateState(ViewStateKnown(5))
        // A known state with an equal version does not replace the current one.
        assertSame(known, holder.currentState())
        val other = ViewStateOther(6)
        holder.updateState(other)
        holder.updateState(ViewStateKnown(9))
        // The other state with version 6 is taken, and afterwards even a higher known version 9 is
        // ignored.
        assertSame(other, holder.currentState())
        // A holder that starts from a plain ViewState rejects the update with a CodedException.
        assertThrows(CodedException::class.java) { WrapperHolder(0, MutableStates.create(ViewState(1))).updateState(known) }
    }

    @Test
    fun sendRequestWritesTokenCallbackAndRequest() {
        var seen = ""
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = true.also {
                data.enforceInterface("svc")
                // The remote reads exactly what was written after the interface token: the code,
                // the callback binder, an int, then the request string.
                seen = "$code ${data.readStrongBinder() is ResultCallback} ${data.readInt()} ${data.readString()}"
                reply?.writeNoException()
            }
        }
        WrapperHolder(null, ApiRequest("req")).sendRequest(ApiClient(ServiceProxy(remote, "svc")), TaskSource())
        // The request went out as transaction 1 with a ResultCallback binder, the int 1, and the
        // request's text.
        assertEquals("1 true 1 req", seen)
    }

    @Test
    fun rtspHeadersAppendValuesUnderStandardNames() {
        val holder = WrapperHolder(3, "agent", "s1")
        // Each line splits at its first colon, names are trimmed and normalised to standard case,
        // and a line without a colon is dropped.
        holder.addHeaderLines(listOf("Session:abc:def", " cseq : 4", "no colon"))
        assertEquals(
            mapOf("User-Agent" to listOf("agent"), "CSeq" to listOf("3", "4"), "Session" to listOf("s1", "abc:def")),
            holder.createLoader().namesAndValues,
        )
        // A null session leaves out the Session header entirely.
        assertEquals(setOf("User-Agent", "CSeq"), WrapperHolder(1, "a", null).createLoader().namesAndValues.keys)
    }

    @Test
    fun menuCallbacksReachWindowHandlerAndToolbar() {
        val calls = ArrayList<String>()
        val window = PhoneWindow(app)
        // Records each call; add's true answers onMenuOpened.
        window.callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a ->
            calls.add(m.name + a[0])
        } as Window.Callback
        val menu = MenuBuilder(app)
        val item = menu.add("x") as MenuItemImpl
        // Hiding the menu is forwarded to the window callback as onPanelClosed with feature 108.
        WrapperHolder(0, CompatDelegate(window)).onMenuVisibilityChanged(menu, false)
        // onMenuOpened is forwarded with the same feature, and the callback's answer is returned.
        assertTrue(WrapperHolder(0, CompatDelegate(window)).onMenuOpened(menu))
        assertEquals(listOf("onPanelClosed108", "onMenuOpened108"), calls)

        val popup = MenuPopup(Handler(Looper.getMainLooper()))
        popup.menuInfos.add(MenuInfo(menu))
        WrapperHolder(0, popup).scheduleMenuItemUpdate(menu, item)
        // Scheduling posts what 0 with the menu as its object, and cancelling removes exactly that
        // message.
        assertTrue(popup.handler.hasMessages(0, menu))
        WrapperHolder(0, popup).cancelMenuItemUpdate(menu, item)
        assertFalse(popup.handler.hasMessages(0, menu))

        val view = ActionMenuView()
        val bar = WrapperHolder(0, view)
        // Without a menu listener, selection reports false.
        assertFalse(bar.onMenuItemSelected(menu, item))
        view.Q = ToolbarMenuListener(Toolbar().apply { a0.add { it === item } })
        // The toolbar listener checks its predicates, and this one accepts the item.
        assertTrue(bar.onMenuItemSelected(menu, item))
        view.L = object : Dispatcher(0, null) {
            override fun notifyMenuChanged(menu: MenuBuilder?) { calls.add("changed") }
        }
        bar.notifyMenuChanged(menu)
        // notifyMenuChanged is forwarded to the view's dispatcher.
        assertEquals("changed", calls.last())
    }

    @Test
    fun billingResultIsSentAndActivityFinishes() {
        val activity = Robolectric.buildActivity(ProxyBillingActivityV2::class.java).create().get()
        var sent = -1
        activity.u = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { sent = resultCode }
        }
        // The RESPONSE_CODE extra, not the activity result code, is sent to the receiver.
        WrapperHolder(0, activity).onBillingResult(ActivityResult(-1, Intent().putExtra("RESPONSE_CODE", 7)))
        assertEquals(7, sent)
        // After sending the result, the activity finishes.
        assertTrue(activity.isFinishing)
    }

    // A fake child task: advancing clears its deadline, so a later composite call sees no work
    // left.
    class Child(var deadline: Long, val wakeup: Long, val pending: Boolean, var advancedTo: Long = -1, var seekedTo: Long = -1) : TimedTask {
        override fun getNextDeadline() = deadline
        override fun getNextWakeup() = wakeup
        override fun advanceUntil(timeUs: Long) = true.also { advancedTo = timeUs; deadline = Long.MIN_VALUE }
        override fun hasPending() = pending
        override fun seekAll(timeUs: Long) { seekedTo = timeUs }
    }

    @Test
    fun compositeTimedTasksFollowEarliestChild() {
        val none = Long.MIN_VALUE
        // Long.MIN_VALUE means no deadline or wakeup, so the composite ignores it when picking the
        // earliest.
        val children = arrayOf(Child(none, 40, false), Child(500, none, true), Child(300, 20, false))
        val holder = WrapperHolder(0, arrayOf<TimedTask?>(*children))
        // The earliest real deadline is 300 and the earliest wakeup is 20; hasPending is true
        // because one child is pending.
        assertEquals(300, holder.getNextDeadline())
        assertEquals(20, holder.getNextWakeup())
        assertTrue(holder.hasPending())
        assertTrue(holder.advanceUntil(400))
        // The child without a deadline is skipped, while both others advance to 400, including the
        // one whose deadline was 500.
        assertEquals(listOf(-1L, 400L, 400L), children.map { it.advancedTo })
        // With every deadline cleared, there is nothing left to advance and the call reports
        // false.
        assertFalse(holder.advanceUntil(1))
        holder.seekAll(7)
        // Seeking reaches every child whatever its state.
        assertEquals(listOf(7L, 7L, 7L), children.map { it.seekedTo })
    }

    @Test
    fun getAnswersByKind() {
        // Kind 19 returns its target unchanged.
        assertSame(app, WrapperHolder(19, app).get())
        assertEquals(false, WrapperHolder(21, ContextHolder(app)).get())
        shadowOf(app.packageManager).setSystemFeature("android.hardware.type.watch", true)
        // Kind 21 reports whether the watch system feature is present.
        assertEquals(true, WrapperHolder(21, ContextHolder(app)).get())
        assertEquals(0, (WrapperHolder(22, VersionProvider { 30 }).get() as Array<*>).size)
        // Kind 22 asks for no permissions at API level 30 and a single group with
        // BLUETOOTH_CONNECT at 33.
        assertArrayEquals(arrayOf(arrayOf("android.permission.BLUETOOTH_CONNECT")), WrapperHolder(22, VersionProvider { 33 }).get() as Array<*>)
        // Kind 26 builds the event store helper from the context that kind 19 supplies.
        assertEquals("com.google.android.datatransport.events", (WrapperHolder(26, WrapperHolder(19, app)).get() as EventStoreHelper).databaseName)
        val delegate = object : Delegate {}
        // Kind 0 resolves the lazy value and wraps its delegate.
        assertSame(delegate, (WrapperHolder(0, LazyValue { delegate }).get() as DelegateWrapper).delegate)
    }

    @Test
    fun parseFeedReadsManifestAndWrapsXmlErrors() {
        val parser = WrapperHolder(15)
        fun parse(xml: String) = parser.parseFeed(Uri.EMPTY, SourceInputStream(xml.byteInputStream()))
        val manifest = parse("<MPD type='dynamic'><Period start='PT2S'/></MPD>") as Manifest
        // The dynamic type is read, and PT2S becomes a period start of 2000 ms.
        assertEquals(true to 2000L, manifest.dynamic to manifest.getPeriod(0).startTime)
        // Malformed XML surfaces as ExceptionFactory rather than the parser's own exception.
        assertThrows(ExceptionFactory::class.java) { parse("<MPD><Period></MPD>") }
    }

    @Test
    fun recorderAndEncoderCallbacks() {
        val recorder = Recorder().apply { inProgressRecording = Recorder.Recording(); stopCode = 3 }
        WrapperHolder(2, recorder).onSuccess(listOf<Any>())
        // Success finalizes the in-progress recording with the recorder's stopCode.
        assertEquals(3, recorder.finalizedWith)
        // Failure with no recording in progress throws.
        assertThrows(IllegalStateException::class.java) { WrapperHolder(2, recorder).onFailure(null) }
        recorder.inProgressRecording = Recorder.Recording()
        WrapperHolder(2, recorder).onFailure(RuntimeException())
        // Failure during a recording finalizes it with 8 instead of the stopCode.
        assertEquals(8, recorder.finalizedWith)

        val encoder = Encoder(Executor { it.run() }) { 42 }
        val buffer = InputBuffer()
        WrapperHolder(0, encoder).onSuccess(buffer)
        // Success marks the buffer as end of stream, stamps the encoder's clock time of 42, and
        // closes it.
        assertEquals(listOf(true, true, 42L), listOf(buffer.endOfStream, buffer.closed.get(), buffer.presentationTimeUs))
        // A buffer that is already closed cannot be submitted again.
        assertThrows(IllegalStateException::class.java) { WrapperHolder(0, encoder).onSuccess(buffer) }
        val error = RuntimeException()
        WrapperHolder(0, encoder).onFailure(error)
        // A failed acquisition records a fixed message with the original exception as its cause.
        assertEquals("Unable to acquire InputBuffer." to error, encoder.errorMessage to encoder.errorCause)
    }

    @Test
    fun dynamicRangesFromCharacteristics() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Without the dynamic-range profiles key, the shared default ranges are returned.
        assertSame(DynamicRangeDefaults.DEFAULT, WrapperHolder.fromCameraCharacteristics(CameraCharacteristicsCompat(characteristics)))
        val profiles = DynamicRangeProfiles(longArrayOf(2, 2, 0))
        shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, profiles)
        val ranges = WrapperHolder.fromCameraCharacteristics(CameraCharacteristicsCompat(characteristics))
        // When profiles are present, the result wraps that same profiles object.
        assertSame(profiles, (ranges.target as DynamicRangeProfilesWrapper).profiles)
    }
}
