/*
 * Tests TypedDelegate, whose behaviour depends on the target passed to its constructor, usually
 * after an integer first argument. The targets include completers, latches, audio renderers, DASH
 * sources, ad views, barcode records and credential providers. Each test builds a delegate over a
 * small fake target, calls one callback-style method, and then checks the target's recorded state,
 * the returned value, or the messages captured by ShadowLog. The DASH tests share the manifest and
 * load helpers so that every load reports the same elapsed and load times. That makes derived
 * timestamps and offsets predictable.
 */
package app.bridge

import adloading.BannerLoader
import ads.AdSession
import android.app.Activity
import android.content.ClipData
import android.graphics.*
import android.net.Uri
import android.os.*
import android.view.*
import app.dispatch.MessageDispatcher
import app.passkeys.*
import audio.AudioRenderer
import barcode.*
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.UPCAWriter
import concurrent.Completer
import core.*
import credentials.*
import dash.DashSource
import frames.FrameTimingHelper
import holders.ValueHolder
import kotlinx.coroutines.runBlocking
import listeners.PendingCall
import loader.*
import manifest.Manifest
import operators.TimedOperator
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pipeline.*
import records.ScanRecord
import rx.SourceStream
import tasks.*
import java.io.*
import java.util.UUID
import java.util.concurrent.*
import kotlin.coroutines.cancellation.CancellationException

@RunWith(RobolectricTestRunner::class)
class TypedDelegateTest {
    /**
     * Keeps only the message text of the entries logged under the tag, so assertions compare plain
     * strings and ignore level and throwable.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun countChunks() {
        // The expected counts match rounding the quotient up: 3 by 1 gives 3, 4 by 2 gives 2, 5 by
        // 2 gives 3, 2 by 3 gives 1, and a zero total gives 0.
        assertEquals(listOf(0, 3, 2, 3, 1), listOf(TypedDelegate.countChunks(0, 1), TypedDelegate.countChunks(3, 1),
            TypedDelegate.countChunks(4, 2), TypedDelegate.countChunks(5, 2), TypedDelegate.countChunks(2, 3)))
    }

    @Test
    fun testCancelPredicate() {
        // test answers the inverse of the Cancelable, so a value passes only while the cancel
        // check reports false.
        assertTrue(TypedDelegate(0, lifecycle.Cancelable { false }).test(1L))
        assertFalse(TypedDelegate(0, lifecycle.Cancelable { true }).test(1L))
    }

    @Test
    fun successFailureAndCountdowns() {
        val done = Completer()
        // A success completes the completer's future with the exact value passed in.
        TypedDelegate(16, done).onSuccess("value")
        assertEquals("value", done.future.get())
        val failed = Completer()
        // A failure completes the future exceptionally rather than with a value.
        TypedDelegate(16, failed).onFailure(IOException("x"))
        assertTrue(failed.future.isCompletedExceptionally)
        val latch = CountDownLatch(3)
        // Each of the three callbacks counts the latch down once, even with null arguments, so a
        // latch of 3 ends at zero.
        TypedDelegate(21, latch).apply { onSuccess(null); onError(null); onComplete() }
        assertEquals(0L, latch.count)
    }

    @Test
    fun onAudioSinkError() {
        val events = ArrayList<Any?>()
        val error = IOException("sink")
        // This dispatcher has a main-looper handler, so the listener call is posted and only runs
        // once the looper is idled.
        TypedDelegate(0, AudioRenderer(AudioRenderer.EventDispatcher(Handler(Looper.getMainLooper())) { kind, e -> events.add(kind to e) }))
            .onAudioSinkError(error)
        // With a null handler the listener must never be reached, which fail() enforces, yet the
        // error is still logged.
        TypedDelegate(0, AudioRenderer(AudioRenderer.EventDispatcher(null) { _, _ -> fail() })).onAudioSinkError(error)
        // Runs the posted listener call; without this, events would still be empty at the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(6 to error), events)
        // One log line per delegate, so logging happens whether or not a handler exists.
        assertEquals(listOf("Audio sink error", "Audio sink error"), logs("MediaCodecAudioRenderer"))
    }

    @Test
    fun onDataReady() {
        val call = PendingCall()
        val submitted = ArrayList<Any>()
        val state = RequestOwner.State(true, ValueHolder(call), CallSink { c, code -> submitted.add(c to code) })
        // onDataReady clears the owner's pending flag and submits the call held by the ValueHolder
        // to the sink with code 2441.
        TypedDelegate(0, RequestOwner(state)).onDataReady(null)
        assertFalse(state.pending)
        assertEquals(listOf(call to 2441), submitted)
    }

    @Test
    fun contentInfoBuilder() {
        val clip = ClipData.newPlainText("label", "text")
        // Here the delegate acts as a content-info builder: the clip and source 2 come from the
        // constructor, and the setters store flags, link and extras until buildContentInfo.
        val builder = TypedDelegate(clip, 2)
        builder.setFlags(1)
        builder.setUri(Uri.parse("https://example.org"))
        builder.setExtras(Bundle().apply { putString("k", "v") })
        // The built info is wrapped in a MessageDispatcher, and getWrapped exposes the platform
        // fields for comparison.
        val info = (builder.buildContentInfo().info as MessageDispatcher).getWrapped()
        assertEquals(listOf<Any?>(clip, 2, 1, Uri.parse("https://example.org"), "v"),
            listOf(info.clip, info.source, info.flags, info.linkUri, info.extras!!.getString("k")))
    }

    @Test
    fun applyDisplay() {
        val windowManager = RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)!!
        var shown: Display? = null
        // applyDisplay reads the window manager's default display and hands it to the helper's
        // updateRefreshRate.
        TypedDelegate(0, windowManager).applyDisplay(object : FrameTimingHelper {
            override fun updateRefreshRate(display: Display?) { shown = display }
        })
        assertEquals(windowManager.defaultDisplay.displayId, shown!!.displayId)
    }

    /**
     * Builds a manifest from its dynamic flag, publish time, timing element and period start
     * times; every manifest names the same next location.
     */
    private fun manifest(dynamic: Boolean, publishTime: Long, timing: Manifest.Timing?, vararg starts: Long) =
        Manifest(dynamic, publishTime, Uri.parse("https://cdn/next.mpd"), timing, starts.map { Manifest.Period(it) })

    /**
     * Simulates a finished load of loadable type 4, with elapsed real time 5000 ms and load
     * duration 300 ms.
     */
    private fun load(source: DashSource, manifest: Manifest) = ParsedLoadable(null, source.manifestUri ?: Uri.EMPTY, 4, null).also {
        it.result = manifest
        TypedDelegate(0, source).onLoadCompleted(it, 5000L, 300L)
    }

    @Test
    fun dashManifestLoad() {
        val source = DashSource().apply { manifestUri = Uri.parse("https://cdn/a.mpd") }
        val static = manifest(false, 0, null, 0)
        load(source, static)
        assertSame(static, source.manifest)
        // The load start is the elapsed time less the duration, 5000 − 300 = 4700, and the end is
        // the elapsed time, 5000.
        assertEquals(listOf(4700L, 5000L, false), listOf(source.loadStartTime, source.loadEndTime, source.manifestLoadPending))
        // After a load, the source's manifest location is replaced by the location the manifest
        // itself carries.
        assertEquals(Uri.parse("https://cdn/next.mpd"), source.manifestUri)
        // A static manifest needs no clock sync, so the load is processed immediately after being
        // reported.
        assertEquals(listOf("loadCompleted", "processManifest"), source.calls.map { it[0] })
        // First dynamic manifest with a direct UTC timing: the offset is the server time less the load's end.
        val direct = DashSource()
        load(direct, manifest(true, 1, Manifest.Timing("urn:mpeg:dash:utc:direct:2014", "1970-01-01T00:00:08Z"), 0))
        // The server time of 8 s is 8000 ms, and 8000 − 5000 = 3000.
        assertEquals(3000L, direct.timeOffset)
        val iso = DashSource()
        load(iso, manifest(true, 1, Manifest.Timing("urn:mpeg:dash:utc:http-iso:2014", "https://time/iso"), 0))
        // An http-iso timing element defers processing and starts a second load that fetches the
        // server time from the element's value.
        assertEquals(listOf("loadCompleted", "startLoading", "loadStarted"), iso.calls.map { it[0] })
        assertEquals(Uri.parse("https://time/iso"), (iso.calls[1][1] as ParsedLoadable).uri)
        val ntp = DashSource()
        load(ntp, manifest(true, 1, null, 0))
        // Without any timing element the source falls back to resolving time through NTP.
        assertEquals("resolveTimeWithNtp", ntp.calls.last()[0])
        TypedDelegate(0, ntp).onLoadCanceled(ParsedLoadable(null, Uri.EMPTY, 4, null), 1, 1, false)
        // A cancel is reported with the loadable's type, 4, as the third recorded value.
        assertEquals(listOf<Any?>("loadCanceled", 4), ntp.calls.last().let { listOf(it[0], it[2]) })
    }

    @Test
    fun dashStaleOutOfSyncAndUnsupportedTiming() {
        // Publish times at or before expiredPublishTime count as stale; the manifest's publish
        // time of 5 is logged against 5000.
        val source = DashSource().apply { expiredPublishTime = 5000L }
        val stale = manifest(true, 5, null, 0)
        load(source, stale)
        load(source, stale)
        assertNull(source.manifest)
        // The first two stale loads are rejected and schedule a reload with delays of 0 ms and
        // then 1000 ms.
        assertEquals(listOf(0L, 1000L), source.calls.filter { it[0] == "postDelayed" }.map { it[2] })
        load(source, stale)
        load(source, stale)
        // After the fourth stale load the source gives up retrying and stores a stale-manifest
        // error instead.
        assertTrue(source.manifestError is androidx.media3.exoplayer.dash.DashManifestStaleException)
        assertEquals(4, logs("DashMediaSource").count { it == "Loaded stale dynamic manifest: 5, 5000" })
        val synced = DashSource().apply { manifest = manifest(false, 0, null, 0, 10, 20) }
        // The current manifest has periods starting at 0, 10 and 20; a new one with a single
        // period at 0 does not line up with them and is logged as out of sync.
        load(synced, manifest(true, 9, null, 0))
        assertEquals("Loaded out of sync manifest", logs("DashMediaSource").last())
        val unknown = DashSource()
        load(unknown, manifest(true, 1, Manifest.Timing("urn:example", "x"), 0))
        // An unrecognised timing scheme is logged as a failed time resolution, and the manifest is
        // still processed without an offset.
        assertEquals("processManifest", unknown.calls.last()[0])
        assertEquals("Failed to resolve time offset.", logs("DashMediaSource").last())
    }

    @Test
    fun dashLoadError() {
        val source = DashSource()
        val loadable = ParsedLoadable(null, Uri.EMPTY, 4, null)
        fun onError(e: IOException, count: Int) = TypedDelegate(0, source).onLoadError(loadable, e, count)
        val retry = onError(IOException("net"), 3)
        // A retryable error at count 3 waits 2000 ms, and at count 9 the wait is 5000 ms,
        // consistent with (count − 1) × 1000 capped at 5000.
        assertEquals(listOf(true, 2000L), listOf(retry.isRetry(), retry.retryDelayMs))
        assertEquals(5000L, onError(IOException("net"), 9).retryDelayMs)
        // A missing file is never retried.
        assertFalse(onError(FileNotFoundException(), 1).isRetry())
        // The DataSourceError is found even when nested two causes deep, and it also stops
        // retries.
        assertFalse(onError(IOException(IOException(DataSourceError(2008))), 1).isRetry())
        // The fifth recorded value of each error report is false for the two retried errors and
        // true for the two that were not retried.
        assertEquals(listOf(false, false, true, true), source.calls.map { it[4] })
    }

    @Test
    fun adsSessionMediaContentAndBannerRequest() {
        var notified = 0
        // C notifies the session's listener only when one exists; a null listener is skipped
        // without error.
        TypedDelegate(0, AdSession { notified++ }).C(null, 0, null, false)
        TypedDelegate(0, AdSession(null)).C(null, 0, null, false)
        assertEquals(1, notified)
        // A RemoteException from the delegate is caught and logged once under Ads, while a null
        // delegate is skipped silently.
        TypedDelegate(0, NativeAdView { throw RemoteException() }).clearMediaContent()
        TypedDelegate(0, NativeAdView(null)).clearMediaContent()
        assertEquals(listOf("Unable to call setMediaContent on delegate"), logs("Ads"))
        // a_3 returns a future whose request carries the loader's config and the BANNER format.
        val request = TypedDelegate(0, BannerLoader("config")).a_3().get() as BannerLoader.Request
        assertEquals(listOf("config", "BANNER"), listOf(request.config, request.format))
        val failed = TypedDelegate(0, BannerLoader(null)).a_3()
        // With a null config the future fails, and the NullPointerException is its cause.
        assertTrue(assertThrows(ExecutionException::class.java) { failed.get() }.cause is NullPointerException)
    }

    @Test
    fun encodeUpcA() {
        val encoder = TypedDelegate(24, 0.toByte())
        // Encoding delegates to UPCAWriter with zero width and height, so the results must match
        // exactly.
        assertEquals(UPCAWriter().encode("03600029145", BarcodeFormat.UPC_A, 0, 0), encoder.encode("03600029145", BarcodeFormat.UPC_A, null))
        // Any format other than UPC-A is rejected before encoding and named in the message.
        val e = assertThrows(IllegalArgumentException::class.java) { encoder.encode("1", BarcodeFormat.EAN_13, null) }
        assertEquals("Can only encode UPC-A, but got EAN_13", e.message)
    }

    @Test
    fun addLensFacing() {
        val filters = TypedDelegate(2, 0.toByte())
        filters.addLensFacing(1)
        filters.addLensFacing(0)
        // Each valid lens facing adds one filter to the delegate set in call order.
        assertEquals(listOf(1, 0), (filters.delegate as Set<*>).map { (it as camera.LensFacingFilter).lensFacing })
        val e = assertThrows(IllegalArgumentException::class.java) { filters.addLensFacing(-1) }
        assertEquals("The specified lens facing is invalid.", e.message)
    }

    @Test
    fun updateTableIdsAndCollectValues() {
        // The integer sizes an array of three counters.
        val counters = TypedDelegate(3)
        // Ids 0 and 2 are counted and 7 is outside the three slots; with the second call, slot 2
        // reaches 2, which gives the 1, 0, 2 below.
        counters.updateTableIds(setOf(0, 2, 7))
        counters.updateTableIds(setOf(2))
        var seen: Any? = null
        assertThrows(CancellationException::class.java) {
            // collectValues hands the current counts to the collector, and a CancellationException
            // thrown by the collector escapes through runBlocking.
            runBlocking { counters.collectValues { seen = it; throw CancellationException() } }
        }
        assertArrayEquals(intArrayOf(1, 0, 2), seen as IntArray)
    }

    @Test
    fun barcodeValuesFromScanRecord() {
        val record = ScanRecord(32, 2, "raw", "shown").apply {
            cornerPoints = arrayOf(Point(10, 5), Point(40, 30))
            email = Email(1, "a@b.c", "s", "b")
            contactInfo = ScanRecord.ContactInfo(null, "org", "t", arrayOf(Phone("1", 2), null), null, arrayOf("u"), null)
        }
        val values = TypedDelegate(0, record)
        // The bounding rect spans the corner points' minimum and maximum, (10, 5) to (40, 30), and
        // getPhone is null because no phone was set.
        assertEquals(listOf<Any?>(32, 2, "raw", "shown", Rect(10, 5, 40, 30), Email(1, "a@b.c", "s", "b"), null),
            listOf(values.getFormat(), values.getValueType(), values.getRawText(), values.getDisplayValue(), values.getBoundingRect(),
                values.getEmail(), values.getPhone()))
        val contact = values.getContactInfo()!!
        // Null entries in the phone array are dropped, null arrays become empty lists, and the
        // contact kind comes out as 3.
        assertEquals(listOf<Any?>(null, "org", "t", listOf(Phone("1", 2)), listOf<Any>(), listOf("u"), listOf<Any>(), 3),
            listOf(contact.first, contact.second, contact.third, contact.fourth, contact.fifth, contact.sixth, contact.seventh, contact.kind))
    }

    @Test
    fun getErrorTrackTypeAndPluginUuid() {
        var asked = 0
        // get asks the provider exactly once and returns a factory of kind 8.
        assertEquals(8, (TypedDelegate(0, inject.ValueProvider { asked++ }).get() as modules.ComponentFactory).kind)
        assertEquals(1, asked)
        val error = drm.SessionError()
        val session = TypedDelegate(0, error)
        // The session returns the error it was built with, track type 1 and the plugin id expected
        // here.
        assertEquals(listOf<Any?>(error, 1, UUID(0, 0)), listOf(session.getError(), session.getTrackType(), session.getPluginUuid()))
    }

    @Test
    fun releaseCounter() {
        // The holder targets 5 while 7 is pending.
        val holder = PendingValueHolder(5).apply { pending.set(7) }
        TypedDelegate(0, holder).releaseCounter()
        TypedDelegate(0, holder).releaseCounter()
        holder.pending.set(5)
        TypedDelegate(0, holder).releaseCounter()
        // Across the three releases exactly one update is recorded, and the pending value ends
        // cleared.
        assertEquals(1, holder.updates)
        assertNull(holder.pending.get())
    }

    @Test
    fun timeoutSingle() {
        val source = SourceStream()
        // timeoutSingle wraps the source in a TimedOperator in seconds on the holder's scheduler
        // and maps the result with a StepFunction of kind 3.
        val stream = TypedDelegate(0, SchedulerHolder("scheduler")).timeoutSingle(source)
        val timed = stream.source as TimedOperator
        assertEquals(listOf<Any?>(source, TimeUnit.SECONDS, "scheduler", 3),
            listOf(timed.source, timed.unit, timed.scheduler, (stream.mapper as StepFunction).kind))
        // A null scheduler is rejected up front with a message naming it.
        val e = assertThrows(NullPointerException::class.java) { TypedDelegate(0, SchedulerHolder(null)).timeoutSingle(source) }
        assertEquals("scheduler is null", e.message)
    }

    @Test
    fun createAndGetCredential() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val replies = ArrayList<Any?>()
        // The request JSON travels as a string under the credentials library's request-json bundle
        // key.
        fun data(json: JSONObject) = Bundle().apply { putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", json.toString()) }
        // The first delegate argument is the context or provider used for registration; the reply
        // delegate records only the first element of each result list.
        fun create(delegate: Any?, options: JSONObject) = TypedDelegate(0, delegate).createCredentialAsync(activity,
            CredentialCreateRequest(data(options), Bundle(), credentials.DisplayInfo("dQ", null, null), null), null,
            TypedDelegate(0, ExceptionReplier(ArrayList()) { replies.add((it as List<*>)[0]) }))
        val options = JSONObject().put("challenge", "Y2g").put("rp", JSONObject().put("id", "example.org"))
            .put("user", JSONObject().put("id", "dQ").put("name", "u"))
        create(activity, options)
        // The registration reply is JSON, and its id identifies the new passkey for the lookups
        // below.
        val id = JSONObject(replies[0] as String).getString("id")
        // The same challenge is tried for the relying party that was registered and for one that
        // was not.
        for (rpId in listOf("example.org", "other.org")) {
            val get = GetRequest(listOf(RequestOption("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL",
                data(JSONObject().put("challenge", "Y2g").put("rpId", rpId)), emptySet())))
            TypedDelegate(activity).getCredentialAsync(activity, get, null,
                MessageDispatcher(0, ExceptionReplierAlt(ArrayList()) { replies.add((it as List<*>)[0]) }))
        }
        val assertion = JSONObject(replies[1] as String)
        // The matching lookup returns an assertion for the same passkey, whose user handle is the
        // user id given at registration.
        assertEquals(listOf(id, "dQ"), listOf(assertion.getString("id"), assertion.getJSONObject("response").getString("userHandle")))
        // The unknown relying party gets a no-credential error code instead of an assertion.
        assertEquals("android-no-credential", replies[2])
        // A registration excluding the first passkey is refused; without a context there is no provider.
        options.put("excludeCredentials", JSONArray().put(JSONObject().put("id", id)))
        create(activity, options)
        create(null, options)
        // Only the 17-character prefix of each error is compared, since anything after it may
        // vary.
        assertEquals(listOf("android-unhandled", "android-unhandled"), replies.drop(3).map { (it as String).take(17) })
    }
}
