/*
 * WrapperHolder is one adapter class that implements many unrelated callback and task interfaces.
 * Which behaviour applies is decided by `kind` and by the type that `target` is cast to inside
 * each method. The constructors build or receive that target: a header set, a mutable view state,
 * an XML parser factory, a binder request, an install-referrer client, a reflective field and so
 * on. Each method casts `target` without checking first, so a caller may only call the methods
 * that match the mode the holder was built for. The timed-task methods treat `target` as an array
 * of child tasks and merge the children's deadlines, wakeups and progress into one view.
 */
package app.compat

import media.CodedException
import media.ExceptionFactory

import symbols.NullValue

import state.ViewState
import state.ViewStateIdle
import state.ViewStateKnown
import state.ViewStateOther
import state.ViewStates

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.SystemClock
import android.view.MenuItem
import android.view.Window

import androidx.appcompat.widget.ActionMenuView
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk

import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.installreferrer.api.ReferrerDetails

import java.io.IOException
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor

import widget.MenuHoverListener

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import api.ApiClient
import api.ApiRequest
import api.RequestSource
import api.ResultCallback
import api.ServiceProxy
import appcompat.CompatDelegate
import appcompat.ToolbarMenuListener
import binder.StubProxy
import cache.LruMap
import callback.ReferrerListener
import checks.Preconditions
import client.BaseClient
import common.CameraCharacteristicsCompat
import common.LazyValue
import config.VersionProvider
import crash.CrashShield
import dispatch.Dispatcher
import dynamicrange.DynamicRangeDefaults
import dynamicrange.DynamicRangeProfilesWrapper
import encoder.Encoder
import encoder.InputBuffer
import events.EventExecutors
import flow.MutableState
import flow.MutableStates
import futures.FutureCallback
import futures.Futures
import headers.Headers
import hover.HoverRunnable
import inject.Supplier
import loading.TimedTask
import logging.Logger
import manifest.Manifest
import manifest.ManifestParser
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuInfo
import menu.MenuItemImpl
import menu.MenuPopup
import menu.MenuPresenterCallback
import nulls.NullValues
import parcel.Parcels
import providers.ContextHolder
import providers.Provider
import quirks.DeviceQuirks
import referrer.ReferrerClient
import remote.RemoteCall
import result.ActivityResult
import result.ActivityResultCallback
import rtsp.HeaderSet
import sdk.Sdk
import store.EventStoreHelper
import tasks.TaskSource
import text.StringUtils
import upstream.Parser
import upstream.SourceInputStream
import util.Util
import video.Recorder
import wrap.Delegate
import wrap.DelegateWrapper

/**
 * Shared holder whose behaviour is selected by [kind]; [target] is the object each mode works on.
 */
open class WrapperHolder(@JvmField var kind: Int, @JvmField val target: Any?) :
    FutureCallback, TimedTask, MenuPresenterCallback, MenuHoverListener, MenuBuilderCallback,
    Parser, RemoteCall, Supplier, Provider, ActivityResultCallback {

    /**
     * The target is built from `kind` alone, and any kind not listed gets a mutable view state
     * seeded with `ViewStates.INSTANCE`, which is what `updateState` and `currentState` need. For
     * example, `WrapperHolder(11)` yields a `Headers` whose `valuesPerKey` is 4.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        5 -> ConcurrentHashMap<Any?, Any?>()
        10 -> LruMap(5, 1.0f, false)
        11 -> {
            val h = Headers(9, false, false)
            // `putHeader` uses this value as the starting capacity of each new per-key value list.
            h.valuesPerKey = 4
            h
        }
        // The checked parser exception is rethrown unchecked, so the constructor declares nothing,
        // and `parseFeed` later draws parsers from this factory.
        15 -> try {
            XmlPullParserFactory.newInstance()
        } catch (e: XmlPullParserException) {
            throw RuntimeException("Couldn\'t create XmlPullParserFactory instance", e)
        }
        // The nullable casts accept a missing quirk, so for kinds 27 and 28 the target may be
        // null.
        27 -> DeviceQuirks.QUIRKS.get(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
        28 -> {
            val quirk = DeviceQuirks.QUIRKS.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
            quirk
        }
        else -> MutableStates.create(ViewStates.INSTANCE)
    })

    /**
     * This builds a kind-11 header set, and the first argument becomes the CSeq value, not the
     * holder's kind. For example, `(3, "agent", null)` stores User-Agent "agent" and CSeq "3", and
     * no Session header.
     */
    constructor(kind: Int, userAgent: String, session: String?) : this(11) {
        putHeader("User-Agent", userAgent)
        putHeader("CSeq", kind.toString())
        if (session != null) {
            putHeader("Session", session)
        }
    }

    /**
     * The request is kept as a kind-18 target, and `sendRequest` later writes it into the binder
     * transaction.
     */
    constructor(destinationParams: RequestSource?, inputOptions: ApiRequest?) : this(18, inputOptions)
    /**
     * The referrer client becomes a kind-4 target, and `onInstallReferrerResult` reads and closes
     * it.
     */
    constructor(inputOptions: ReferrerClient?, result: ReferrerListener?) : this(4, inputOptions)
    /**
     * `setAccessible(true)` lets later reflective reads and writes through this field skip Java
     * access checks.
     */
    constructor(signal: Field) : this(0, signal) {
        signal.setAccessible(true)
    }

    /**
     * The method returns at once while CrashShield is disabled for this instance, and any
     * throwable is handed to `CrashShield.handle`. Code 0 reads the referrer, code 2 only marks
     * the referrer as updated, and any other code writes nothing. Each path that gets past the
     * read attempts to close the client.
     */
    fun onInstallReferrerResult(responseCode: Int) {
        if (CrashShield.isDisabled(this)) {
            return
        }
        val client = target as ReferrerClient
        try {
            if (responseCode != 0) {
                if (responseCode == 2) {
                    Sdk.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }
            } else {
                val details: ReferrerDetails
                try {
                    // On RemoteException the method returns before the updated flag is written and
                    // before the client is closed.
                    details = client.getReferrer()
                } catch (remoteException: RemoteException) {
                    return
                }
                val referrer = details.a.getString("install_referrer")
                // The referrer string is stored only if it contains one of the two marker
                // substrings, while the flag below is set either way. For example,
                // "utm_source=fb_ads" is stored, whereas "utm_source=web" is not, but both still
                // set is_referrer_updated.
                if (referrer != null && (StringUtils.contains(referrer, "fb") || StringUtils.contains(referrer, "facebook"))) {
                    val executor: ScheduledThreadPoolExecutor = EventExecutors.executor
                    Sdk.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                        .putString("install_referrer", referrer).apply()
                }
                Sdk.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
            // Errors from close are swallowed, so they never reach CrashShield.
            try {
                client.close()
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            CrashShield.handle(e, this)
        }
    }

    /**
     * This is a lock-free update loop. It reads the current state, computes a replacement, and
     * retries if another thread changed the state before `compareAndSet`. Idle or `INSTANCE` is
     * replaced unconditionally. A known state is replaced only by a strictly higher version, other
     * states are kept, and any remaining type throws. For example, a known state at version 3 with
     * a new version of 5 is replaced, while a new version of 3 keeps the current value.
     */
    fun updateState(newState: ViewState) {
        var viewState: MutableState
        var expected: Any?
        var resultState: Any?
        do {
            viewState = target as MutableState
            expected = viewState.current()
            val current = expected as ViewState?
            resultState = current
            // The condition is true only when the state is neither idle nor `INSTANCE`.
            if (if (resultState is ViewStateIdle) false else resultState != ViewStates.INSTANCE) {
                if (resultState !is ViewStateKnown) {
                    if (resultState !is ViewStateOther) {
                        throw CodedException(21, 0.toByte())
                    }
                } else {
                    val version = resultState.version
                    if (newState.version > version) {
                        resultState = newState
                    }
                }
            } else {
                resultState = newState
            }
            // Null is swapped for the `NullValues.NULL` sentinel in both the expected and the new
            // value before the compare-and-set.
            val nullValue: NullValue = NullValues.NULL
            if (expected == null) {
                expected = nullValue
            }
            if (resultState == null) {
                resultState = nullValue
            }
        } while (!viewState.compareAndSet(expected, resultState))
    }

    /**
     * The transaction writes the interface token, then a callback binder that carries the
     * TaskSource, then the request parcelable. It is sent with `FIRST_CALL_TRANSACTION`. The
     * remote side reads the parcel in this write order, so the order must not change. The result
     * comes back through `ResultCallback` to the task source.
     */
    override fun sendRequest(client: Any?, taskSource: Any?) {
        val apiClient: BaseClient = client as ApiClient
        val source = taskSource as TaskSource
        val callback = ResultCallback(0, source)
        val service: StubProxy = apiClient.getService() as ServiceProxy
        val request = target as ApiRequest?
        val _data = Parcel.obtain()
        _data.writeInterfaceToken(service.descriptor)
        Parcels.writeBinder(_data, callback)
        Parcels.writeParcelable(_data, request)
        service.transact(_data, IBinder.FIRST_CALL_TRANSACTION)
    }

    fun putHeader(key: String, value: String) {
        // Trimming removes every character up to and including space at both ends, and the key is
        // then normalized by `HeaderSet.normalizeName`.
        val key = HeaderSet.normalizeName(key.trim { it <= ' ' })
        val value = value.trim { it <= ' ' }
        val headers = target as Headers
        EntryChecks.checkEntryNotNull(key, value)
        // The map and each per-key list are created lazily, and repeated keys append their values
        // in call order. For example, two `putHeader("Session", …)` calls leave two values under
        // one key.
        var map = headers.map as CompactMap?
        if (map == null) {
            map = CompactMap.create()
            headers.map = map
        }
        var values = map.get(key) as ValueList?
        if (values == null) {
            val expectedSize = headers.valuesPerKey
            EntryChecks.checkNonnegative(expectedSize, "expectedSize")
            values = ValueList(expectedSize)
            var target = headers.map as CompactMap?
            if (target == null) {
                target = CompactMap.create()
                headers.map = target
            }
            target.put(key, values)
        }
        values.add(value)
    }

    /**
     * Each line is split at its first colon, together with at most one following whitespace
     * character. The limit of 2 keeps any later colons in the value. For example, "Session: abc:1"
     * gives "Session" and "abc:1". Lines without a colon are skipped.
     */
    fun addHeaderLines(list: List<*>) {
        for (i in 0 until list.size) {
            val line = list[i] as String
            val version = Util.VERSION
            val parts = Regex(":\\s?").split(line, 2)
            if (parts.size == 2) {
                putHeader(parts[0], parts[1])
            }
        }
    }

    /**
     * The menu is closed through the delegate whenever visibility changes, whether it became
     * visible or hidden.
     */
    override fun onMenuVisibilityChanged(menu: MenuBuilder?, isVisible: Boolean) {
        val context = target as CompatDelegate
        context.closeMenu(menu)
    }

    override fun scheduleMenuItemUpdate(item: MenuBuilder?, menuItem: MenuItemImpl?) {
        val popup = target as MenuPopup
        val handler: Handler = popup.handler
        // A null token removes every pending callback and message on the popup's handler, not just
        // those for this menu.
        handler.removeCallbacksAndMessages(null)
        val list = popup.menuInfos
        val size = list.size
        for (i in 0 until size) {
            if (item == (list[i] as MenuInfo).menu) {
                // The runnable receives the MenuInfo that follows the match, or null when the
                // match is the last entry.
                val next = if (i + 1 < list.size) list[i + 1] else null
                val runnable = HoverRunnable(
                    this,
                    next as MenuInfo?,
                    menuItem,
                    item
                )
                // The menu is the token, so `cancelMenuItemUpdate` can remove exactly this
                // runnable before its 200 ms delay runs out.
                popup.handler.postAtTime(runnable, item, SystemClock.uptimeMillis() + 200L)
                return
            }
        }
    }

    /**
     * The code read from the helper's returned object is sent, together with the intent's extras,
     * to the stored ResultReceiver if there is one. A log line is written unless the result code
     * is -1 (Activity.RESULT_OK) and that code is 0. The activity finishes in every case.
     */
    override fun onBillingResult(responseCode: Any?) {
        val purchaseInfo = responseCode as ActivityResult
        val invocation = target as ProxyBillingActivityV2
        val data: Intent? = purchaseInfo.data
        val promise = com.google.android.gms.internal.play_billing.u_2.e(data, "ProxyBillingActivityV2")
        val responseCode = promise.a
        val removePeersRequested: ResultReceiver? = invocation.u
        if (removePeersRequested != null) {
            removePeersRequested.send(responseCode, if (data == null) null else data.getExtras())
        }
        val requestCode = purchaseInfo.resultCode
        if (requestCode != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.u_2.h(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + requestCode + " and billing\'s responseCode: " + responseCode,
            )
        }
        invocation.finish()
    }

    /**
     * `Long.MIN_VALUE` from a child means it has no deadline. The result is the smallest real
     * deadline, or MIN_VALUE if none exists. For example, children reporting [MIN, 40, 25] give
     * 25.
     */
    override fun getNextDeadline(): Long {
        val tasks = target as Array<TimedTask?>
        var result = Long.MAX_VALUE
        for (task in tasks) {
            val deadline = task!!.getNextDeadline()
            if (deadline != Long.MIN_VALUE) {
                result = Math.min(result, deadline)
            }
        }
        return if (result == Long.MAX_VALUE) Long.MIN_VALUE else result
    }

    override fun notifyMenuChanged(menu: MenuBuilder?) {
        val dispatcher: Dispatcher? = (target as ActionMenuView).L
        // The notification is forwarded only when the view has a dispatcher.
        dispatcher?.notifyMenuChanged(menu)
    }

    /**
     * Kind 19 returns the target itself. Kind 21 reports whether the device is a watch, and is
     * false below KITKAT_WATCH. Kind 22 returns permission groups, and kind 26 builds an event
     * store. Any other kind wraps the lazy value's result in a DelegateWrapper.
     */
    override fun get(): Any? {
        if (kind != 19) {
            if (kind != 21) {
                if (kind != 22) {
                    if (kind != 26) {
                        val subscriber = (target as LazyValue).get()
                        return DelegateWrapper(subscriber as Delegate?)
                    }
                    // Here the target is itself a holder, and the Context is that holder's target.
                    val context = (target as WrapperHolder).target as Context?
                    return EventStoreHelper(EventStoreHelper.SCHEMA_VERSION, context, "com.google.android.datatransport.events")
                }
                // The lower of the device SDK and the provided version decides. For example, a
                // device on 33 with a provided version of 30 gives 30, which is below S, so an
                // empty array is returned.
                val min = Math.min(Build.VERSION.SDK_INT, (target as VersionProvider).get() as Int)
                return if (min < Build.VERSION_CODES.S) arrayOf<Array<String>>() else arrayOf(arrayOf("android.permission.BLUETOOTH_CONNECT"))
            }
            val androidContext = (target as ContextHolder).context as Context?
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && androidContext!!.getPackageManager()
                .hasSystemFeature("android.hardware.type.watch")
        }
        return target
    }

    override fun onMenuOpened(item: MenuBuilder?): Boolean {
        val callback: Window.Callback? = (target as CompatDelegate).window!!.callback
        if (callback != null) {
            callback.onMenuOpened(108, item!!)
        }
        // The method reports the menu as opened even when the window has no callback.
        return true
    }

    /**
     * Each pass recomputes the earliest deadline and advances every child whose deadline equals it
     * or is already at or before `timeUs`. A child at the earliest deadline is advanced even if
     * that deadline lies past `timeUs`. Passes repeat while any child reports progress. The method
     * returns whether any pass made progress, and it returns early once no child has a deadline.
     */
    override fun advanceUntil(timeUs: Long): Boolean {
        val tasks = target as Array<TimedTask?>
        var sleep = false
        var progressed: Boolean
        do {
            val result = getNextDeadline()
            if (result == Long.MIN_VALUE) {
                return sleep
            }
            progressed = false
            val l = tasks.size
            var i: Long = 0
            while (i < l) {
                val task = tasks.get(i.toInt())
                val deadline = task!!.getNextDeadline()
                if (deadline == result || deadline != Long.MIN_VALUE && deadline <= timeUs) {
                    progressed = progressed or task.advanceUntil(timeUs)
                }
                i++
            }
            sleep = sleep or progressed
        } while (progressed)
        return sleep
    }

    /**
     * Checking stops at the first child with pending work, and an empty array yields false.
     */
    override fun hasPending(): Boolean {
        val tasks = target as Array<TimedTask?>
        val max = tasks.size
        var index = 0
        while (index < max) {
            if (tasks[index]!!.hasPending()) {
                return true
            }
            ++index
        }
        return false
    }

    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean {
        // The toolbar listener handles the item when one is set, and otherwise the selection is
        // reported as unhandled.
        val relayoutRunnable = (target as ActionMenuView).Q
        if (relayoutRunnable != null) {
            val container = relayoutRunnable as ToolbarMenuListener
            val toolbar = container.toolbar
            return toolbar.a0.a(item)
        }
        return false
    }

    override fun cancelMenuItemUpdate(item: MenuBuilder?, menuItem: MenuItemImpl?) {
        val popup = target as MenuPopup
        // Only callbacks posted with this menu as their token are removed, which matches the token
        // used in `scheduleMenuItemUpdate`.
        popup.handler.removeCallbacksAndMessages(item)
    }

    /**
     * The seek is passed to every child in array order.
     */
    override fun seekAll(timeUs: Long) {
        val tasks = target as Array<TimedTask?>
        val max = tasks.size
        var index = 0
        while (index < max) {
            tasks[index]!!.seekAll(timeUs)
            ++index
        }
    }

    @Throws(IOException::class)
    override fun parseFeed(uri: Uri, data: SourceInputStream?): Any? {
        try {
            // Each call takes a new parser from the shared factory. A null encoding leaves the
            // parser to detect the encoding from the input.
            val parser: XmlPullParser = (target as XmlPullParserFactory).newPullParser()
            parser.setInput(data, null)
            return ManifestParser(uri.toString()).parse(parser) as Manifest?
        } catch (invalidProtocolBufferException: XmlPullParserException) {
            // Parse errors are rethrown as whatever `ExceptionFactory.wrap` produces.
            throw ExceptionFactory.wrap(invalidProtocolBufferException, null)
        }
    }

    /**
     * Kind 2 requires an in-progress recording to exist and finalizes it if it is not yet closed.
     * It uses one code when no recording error has been set and another when one has. Every other
     * kind reports the failure to the encoder with error code 0.
     */
    override fun onFailure(throwable: Throwable?) {
        when (kind) {
            2 -> {
                val recorder = target as Recorder
                Preconditions.checkState("In-progress recording shouldn't be null", recorder.inProgressRecording != null)
                if (!recorder.inProgressRecording.closed) {
                    Logger.debug("Recorder", "Encodings end with error: " + throwable)
                    recorder.finalizeRecording(if (recorder.recordingError == null) 8 else 6)
                }
            }
            else -> (target as Encoder).handleError(0, "Unable to acquire InputBuffer.", throwable)
        }
    }

    /**
     * Kind 2 finalizes the recording with its stored `stopCode`. Other kinds treat the result as
     * the encoder's last input buffer.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> {
                val list = result as List<*>?
                Logger.debug("Recorder", "Encodings end successfully.")
                val recorder = target as Recorder
                recorder.finalizeRecording(recorder.stopCode)
            }
            else -> {
                val buffer = result as InputBuffer
                val encoder = target as Encoder
                // The timestamp is set before the closed check, so a buffer that was already
                // closed is stamped and then rejected.
                buffer.setTimestamp(encoder.timeProvider.uptimeUs())
                if (buffer.closed.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                }
                buffer.endOfStream = true
                buffer.submit()
                // After submission, a kind-4 Dispatcher on the encoder's executor waits for the
                // buffer's termination, through a future that cancellation cannot cut short.
                Futures.addCallback(Futures.nonCancelling(buffer.terminationFuture), Dispatcher(4, this), encoder.executor)
            }
        }
    }

    fun createLoader(): HeaderSet {
        return HeaderSet(this)
    }

    /**
     * This uses the same merge rule as `getNextDeadline`: the smallest real wakeup, or MIN_VALUE
     * when no child has one.
     */
    override fun getNextWakeup(): Long {
        val tasks = target as Array<TimedTask?>
        var result = Long.MAX_VALUE
        for (task in tasks) {
            val wakeup = task!!.getNextWakeup()
            if (wakeup != Long.MIN_VALUE) {
                result = Math.min(result, wakeup)
            }
        }
        return if (result == Long.MAX_VALUE) Long.MIN_VALUE else result
    }

    fun currentState(): ViewState? {
        // The state is read once without the compare-and-set loop, so it may be stale by the time
        // the caller uses it.
        return (target as MutableState).current() as ViewState?
    }

    companion object {
        @JvmStatic
        fun fromCameraCharacteristics(characteristics: CameraCharacteristicsCompat?): WrapperHolder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val result = characteristics!!.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (result != null) {
                    Preconditions.checkState(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    )
                    return WrapperHolder(24, DynamicRangeProfilesWrapper(result))
                }
            }
            return DynamicRangeDefaults.DEFAULT
        }
    }
}
