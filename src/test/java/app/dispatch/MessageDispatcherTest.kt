/*
 * Exercises one dispatcher class whose constructors pair a kind number with a target; each test
 * builds an instance around a different target and checks what the called method forwards,
 * converts or logs. Robolectric supplies the framework and ShadowLog the log output.
 * SdkFeatures.loggingEnabled and WebViewFeatures.providerFeatures are static and shared across
 * tests, so the tests that change them set them back.
 */
package app.dispatch

import android.content.*
import android.graphics.*
import android.net.Uri
import android.os.*
import android.view.ContentInfo
import android.webkit.WebView
import app.bridge.AppSetIdClient
import app.passkeys.ExceptionReplierAlt
import apiexceptions.ApiError
import audio.AudioSource
import barcode.*
import binder.*
import com.google.android.gms.internal.ads.*
import common.BarcodeRecord
import compat.Delegate
import concurrent.Completer
import config.ConfigSource
import credentials.*
import de.drasator.app.DartSide
import driver.SupportConnection
import futures.ListFuture
import helper.OpenHelper
import inputcontent.FrameworkContentInfo
import io.flutter.embedding.engine.FlutterEngine
import location.*
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import overlay.OverlayPlugin
import params.RequestParams
import query.QueryResult
import reactive.CreateEmitter
import sdk.SdkFeatures
import shared.*
import streams.Observable
import tasks.*
import textdata.TextPair
import work.PendingAction
import java.lang.reflect.InvocationHandler
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class MessageDispatcherTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Builds a reflective proxy handler: getOrCreatePeer runs the Callable given as its first
     * argument, so the code under test creates its own peer; any other method returns the answer
     * stored under its name, or null. With duplicate names the last answer wins.
     */
    private fun handler(vararg answers: Pair<String, Any?>) = InvocationHandler { _, method, args ->
        if (method.name == "getOrCreatePeer") (args[0] as Callable<*>).call() else answers.toMap()[method.name]
    }

    @Test
    fun buildConfigAcceptsOnlyAnEmptyMap() {
        val bundle = MessageDispatcher(0, ConfigSource { emptyMap() }).buildConfig()
        assertEquals(emptyMap<String, Any?>(), bundle.values)
        assertNotNull(bundle.options)
        // A non-empty map, even with one entry, throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            MessageDispatcher(0, ConfigSource { mapOf("a" to 1) }).buildConfig()
        }
    }

    @Test
    fun logEventFollowsTheSdkFlagAndKindConstructorsFillTheTarget() {
        val logger = MessageDispatcher(app, "id")
        // The logged text joins the event name and the null first argument.
        logger.logEvent(null, "opened")
        SdkFeatures.loggingEnabled = false
        logger.logEvent(null, "dropped")
        // Restored before asserting so later tests still log; only the event sent with logging on
        // appears.
        SdkFeatures.loggingEnabled = true
        assertEquals(listOf("opened null"), logs("EventLogger"))
        // The one-argument constructor picks its target by kind: 24 gives a Task, 27 an
        // AtomicInteger at 0, and 1 SharedPreferences.
        assertTrue(MessageDispatcher(24).target is Task)
        assertEquals(0, (MessageDispatcher(27).target as AtomicInteger).get())
        assertTrue(MessageDispatcher(1).target is SharedPreferences)
    }

    @Test
    fun webViewSettingsFeaturesAndSessionMessages() {
        var enabled = false
        MessageDispatcher(0, object : WebSettingsBoundaryInterface {
            override fun setPaymentRequestEnabled(value: Boolean) { enabled = value }
        }).setPaymentRequestEnabled(true)
        assertTrue(enabled)
        val registry = Av()
        val dispatcher = MessageDispatcher(0, ht(registry))
        assertArrayEquals(arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"), dispatcher.getSupportedFeatures())
        // Posts one message whose proxy returns a single port from getPorts plus the given
        // answers; the reply proxy returns null for everything.
        fun post(vararg message: Pair<String, Any?>) = dispatcher.onPostMessage(
            WebView(app), handler("getPorts" to arrayOf(handler()), *message), Uri.EMPTY, true, handler())
        post("getData" to """{"method":"startSession","data":{"adSessionId":"s1"}}""")
        // startSession leaves an entry keyed by its adSessionId, s1.
        val session = registry.d["s1"]!!
        // finishSession marks that same session finished and removes the entry.
        post("getData" to """{"method":"finishSession","data":{"adSessionId":"s1"}}""")
        assertTrue(session.finished && registry.d.isEmpty())
        // A message with no method is logged as a parse error under Ads rather than thrown.
        post("getData" to """{"data":{}}""")
        assertEquals(listOf("Error parsing JS message in JavaScriptSessionService."), logs("Ads"))
        // With ArrayBuffer support declared, the payload type is checked; type 1 holding an array
        // buffer is reported as a String mismatch through IllegalStateException.
        WebViewFeatures.providerFeatures = setOf("WEB_MESSAGE_ARRAY_BUFFER")
        val error = assertThrows(IllegalStateException::class.java) {
            post("getMessagePayload" to handler("getType" to 1, "getAsArrayBuffer" to byteArrayOf(1)))
        }
        WebViewFeatures.providerFeatures = emptySet()
        assertEquals("Wrong data accessor type detected. ArrayBuffer expected, but got String", error.message)
    }

    @Test
    fun overlayEventsReachDart() {
        val engine = FlutterEngine(app)
        val dart = DartSide(engine)
        val plugin = OverlayPlugin(engine.dartExecutor)
        val dispatcher = MessageDispatcher(plugin)
        // The first event stores t1 and sends onLMDOverlayOpened; the second, with an empty token,
        // sends a failure carrying its code as error and keeps t1.
        dispatcher.onOverlayEvent(fA(8152, "t1"))
        dispatcher.onOverlayEvent(fA(8161, ""))
        assertEquals("t1", plugin.sessionToken)
        plugin.isOpen = true
        // With isOpen set, this event clears the token and isOpen and sends nothing to Dart.
        dispatcher.onOverlayEvent(fA(8157, null))
        assertNull(plugin.sessionToken)
        assertFalse(plugin.isOpen)
        assertEquals("[overlay [onLMDOverlayOpened, {}], overlay [onLMDOverlayFailedToOpen, {error=8161}]]", dart.received.toString())
    }

    @Test
    fun createLogEventCarriesTheOptions() {
        val options = ScannerOptions()
        // Kind 0 yields a thin-module event whose details hold this same options object.
        val event = MessageDispatcher(0, options).createLogEvent()
        assertEquals(ModuleType.TYPE_THIN, event.moduleType)
        assertSame(options, event.details!!.options)
    }

    @Test
    fun openGivesAWritableConnection() {
        // The connection is writable: a table is created, filled with a bound 7 and read back.
        val db = (MessageDispatcher(OpenHelper(app, "test.db")).open("test.db") as SupportConnection).db
        db.execSQL("CREATE TABLE t(x)")
        db.execSQL("INSERT INTO t VALUES (?)", arrayOf(7))
        db.rawQuery("SELECT x FROM t", null).use { assertTrue(it.moveToFirst()); assertEquals(7, it.getInt(0)) }
        db.close()
    }

    @Test
    fun barcodeValues() {
        val phone = Phone("555", 2)
        val email = Email(1, "a@b.c", "s", "b")
        val address = Address(1, arrayOf("street"))
        val start = CalendarDateTime("2024", 0)
        val license = DriverLicense("DL", "F", "M", "L", "g", "st", "c", "s", "z", "n", "i", "e", "b", "US")
        val data = BarcodeData(
            256, 4, "raw", "shown", byteArrayOf(7), arrayOf(Point(10, 5), Point(40, 5), Point(40, 30), Point(10, 30)),
            phone, email, BarcodeData.Sms("hi", "555"), BarcodeData.UrlBookmark("t", "u"), WiFi(2, "net", "pw"),
            GeoPoint(1.5, 2.5), BarcodeData.CalendarEvent("su", "de", "lo", "or", "st", start, null),
            BarcodeData.ContactInfo(
                BarcodeData.PersonName("f", "p", "pr", "fi", "mi", "la", "su"), "org", "ti",
                arrayOf(null, phone), arrayOf(email), arrayOf("u1"), arrayOf(address, null)
            ),
            license
        )
        val barcode = MessageDispatcher(0, data)
        // The box spans the corners: smallest x 10 and y 5, largest x 40 and y 30.
        assertEquals(Rect(10, 5, 40, 30), barcode.getBoundingBox())
        assertEquals(listOf(256, 4, "raw", "shown", 7), listOf(barcode.getFormat(), barcode.getValueType(), barcode.getRawValue(), barcode.getDisplayValue(), barcode.getRawBytes()!![0].toInt()))
        // Sms and bookmark come back as TextPair tagged 1 and 2.
        assertEquals(listOf(phone, email, TextPair(1, "hi", "555"), TextPair(2, "t", "u"), WiFi(2, "net", "pw"), GeoPoint(1.5, 2.5), license),
            listOf(barcode.getPhone(), barcode.getEmail(), barcode.getSms(), barcode.getUrl(), barcode.getWifi(), barcode.getGeoPoint(), barcode.getDriverLicense()))
        // The calendar record ends with 2, the contact record with 3 and its nested name with 4.
        assertEquals(BarcodeRecord("su", "de", "lo", "or", "st", start, null, 2), barcode.getCalendarEvent())
        // Null entries in the phone and address arrays are dropped.
        assertEquals(BarcodeRecord(BarcodeRecord("f", "p", "pr", "fi", "mi", "la", "su", 4), "org", "ti", listOf(phone), listOf(email), listOf("u1"), listOf(address), 3), barcode.getContactInfo())
        val empty = MessageDispatcher(0, BarcodeData())
        // With no points and no contact data, both getters return null instead of throwing.
        assertEquals(listOf(null, null), listOf(empty.getBoundingBox(), empty.getContactInfo()))
    }

    @Test
    fun contentInfoWrapsTheFrameworkTypes() {
        val clip = ClipData.newPlainText("label", "text")
        val info = ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD).setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build()
        val content = MessageDispatcher(info)
        assertSame(clip, content.getClip())
        // SOURCE_CLIPBOARD and FLAG_CONVERT_TO_PLAIN_TEXT are both 1 in the Android API, so the
        // values pass through unchanged.
        assertEquals(listOf(1, 1), listOf(content.getSource(), content.getFlags()))
        assertSame(info, content.getWrapped())
        assertEquals("ContentInfoCompat{$info}", content.toString())
        // The URI, description and null form yields a FrameworkContentInfo target.
        assertTrue(MessageDispatcher(Uri.parse("content://media/1"), ClipDescription("image", arrayOf("image/png")), null).target is FrameworkContentInfo)
    }

    @Test
    fun successAndFailureListeners() {
        var ran = 0
        // Exactly one of the two callbacks runs the action, so ran ends at 1.
        val pending = MessageDispatcher(2, PendingAction { ran++ })
        pending.onSuccess(null)
        pending.onFailure(Exception())
        assertEquals(1, ran)
        val source = AudioSource()
        val recorder = MessageDispatcher(0, source)
        recorder.onSuccess(null)
        recorder.onFailure(Exception())
        // Both messages end with the source's hashCode as lowercase hex after 0x.
        val hex = "0x%x".format(source.hashCode())
        assertEquals(listOf("Released audio source successfully: $hex", "An error occurred while attempting to release audio source: $hex"), logs("Recorder"))
    }

    @Test
    fun testMatchesTheEventKey() {
        val id = UUID.randomUUID()
        // test compares the event's key with the stored UUID.
        assertTrue(MessageDispatcher(0, id).test(KeyedEvent(id)))
        assertFalse(MessageDispatcher(0, UUID.randomUUID()).test(KeyedEvent(id)))
    }

    @Test
    fun acceptWritesTheParcelsInOrder() {
        val calls = ArrayList<String>()
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // The token must be read first and match svc, since parcel fields come back in the
                // order they were written.
                data.enforceInterface("svc")
                calls += if (code == 2) "2 ${data.readStrongBinder() is BinderCallback} ${data.readInt()} ${data.readString()}"
                else "$code ${data.readInt()} ${data.readString()} ${data.readStrongBinder() is BinderCallback} ${data.readString()} $flags"
                reply?.writeNoException()
                return true
            }
        }
        MessageDispatcher(6, RequestParams("p")).accept(BinderClient(BinderServiceProxy(remote, "svc")), TaskSource())
        MessageDispatcher(0, RequestParams("r")).accept(BinderClient(client.ServiceProxy(remote, "svc")), TaskSource())
        // Kind 6 sends code 2 with 1 and p; kind 0 sends code 63 with 1, r, a null string and
        // flags 1.
        assertEquals(listOf("2 true 1 p", "63 1 r true null 1"), calls)
    }

    @Test
    fun attachCompleterAcceptsOneCompleter() {
        val future = ListFuture()
        val dispatcher = MessageDispatcher(0, future)
        // The result wraps the dispatcher's toString in ListFuture[...], and the completer is
        // stored on the future; a second one is refused.
        assertEquals("ListFuture[$dispatcher]", dispatcher.attachCompleter(Completer()))
        assertNotNull(future.completer)
        assertThrows(IllegalStateException::class.java) { dispatcher.attachCompleter(Completer()) }
    }

    @Test
    fun subscribeEmitsTheLocationModeUntilDisposed() {
        val source = LocationModeSource(app)
        val locations = shadowOf(source.settings)
        locations.setLocationEnabled(false)
        val values = ArrayList<Any?>()
        val emitter = CreateEmitter { values.add(it) }
        // Subscribing emits the current mode, false, at once; idling the main looper then delivers
        // the change to true.
        MessageDispatcher(0, source).subscribe(emitter)
        val looper = shadowOf(Looper.getMainLooper())
        locations.setLocationEnabled(true)
        looper.idle()
        emitter.dispose()
        // After dispose this change is not emitted, leaving two values.
        locations.setLocationEnabled(false)
        looper.idle()
        assertEquals(listOf(false, true), values)
    }

    @Test
    fun applyMapsTheUpstreamValues() {
        val values = ArrayList<Any?>()
        // Each upstream value is mapped in order: 1 and 2 become 10 and 20.
        MessageDispatcher(0, { value: Any? -> (value as Int) * 10 }).apply(Observable { it(1); it(2) }).subscribe { values.add(it) }
        assertEquals(listOf(10, 20), values)
    }

    @Test
    fun thenFallsBackOrExplainsAppSetErrors() {
        val dispatcher = MessageDispatcher(0, AppSetIdClient(Delegate(0, app, null, null, false)))
        fun then(code: Int) = dispatcher.then(TaskUtils.forException(ApiError(ApiError.Status(code)))) as Task
        // Codes 43001 and 17 both succeed with an ID, the same one both times.
        val id = then(43001).result as String
        assertEquals(id, then(17).result)
        // 43000 and 15 get fixed messages; another code, such as 8, becomes the message itself.
        assertEquals("Failed to get app set ID due to an internal error. Please try again later.", then(43000).getException()!!.message)
        assertEquals("The operation to get app set ID timed out. Please try again later.", then(15).getException()!!.message)
        assertEquals("8", then(8).getException()!!.message)
    }

    @Test
    fun adsQueryResultsUpdateTheTarget() {
        val ads = ll()
        val result = QueryResult()
        MessageDispatcher(0, ads).l(result)
        MessageDispatcher(0, ads).x(Exception("boom"))
        // Each call adds one entry to ads.updates in order: the same result object, then the
        // exception's message.
        assertSame(result, (ads.updates[0] as Oq).value)
        assertEquals("boom", (ads.updates[1] as gE).message)
    }

    @Test
    fun onErrorRepliesWithPasskeyErrors() {
        val replies = ArrayList<Any?>()
        val dispatcher = MessageDispatcher(0, ExceptionReplierAlt(ArrayList()) { replies.add(it) })
        dispatcher.onError(CancelledError("c"))
        dispatcher.onError(NoCredentialError("n"))
        dispatcher.onError(CredentialError("T", "m"))
        val none = "None of the allowed credentials can be authenticated"
        // Replies are code, message and details; a credential error with exactly this message
        // counts as cancelled, while others get android-unhandled plus the type and repeat the
        // message as details.
        dispatcher.onError(CredentialError("T", none))
        assertEquals(listOf(listOf("cancelled", "c", ""), listOf("android-no-credential", "n", ""), listOf("android-unhandled: T", "m", "m"),
            listOf("cancelled", none, "")), replies)
    }
}
