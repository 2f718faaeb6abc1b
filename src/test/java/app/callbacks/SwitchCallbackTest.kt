/*
 * Tests SwitchCallback, whose callback methods act on the target given after an integer
 * constructor argument. The targets include camera shutdown, futures bridged from resolvers,
 * location errors and results, GATT service logging, audio position maths, sparse-array mapping,
 * image readers, content commits and refresh-rate updates. Fakes append everything they receive to
 * the shared calls list, so most assertions check both the order and the content of what was
 * forwarded. The handler and task helpers supply the location listener and the completed-task
 * objects reused across tests.
 */
package app.callbacks

import android.bluetooth.*
import android.content.ClipDescription
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.util.*
import android.view.WindowManager
import app.bridge.TypedDelegate
import app.dispatch.MessageDispatcher
import ble.discovery.ServicesResult
import ble.format.GattFormatter
import ble.log.BleLog
import camera.*
import camera.internal.*
import capture.*
import capture.requests.CaptureRequest
import geolocation.LocationResultHandler
import geolocation.errors.GeoErrors
import geolocation.requests.*
import io.flutter.plugin.common.MethodChannel
import locationsettings.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import player.*
import tasks.PendingTask
import tracks.*
import util.FutureAdapters
import widget.EditorView
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SwitchCallbackTest {
    /**
     * Every fake appends here; JUnit creates a fresh test instance per test, so the list starts
     * empty each time.
     */
    private val calls = ArrayList<Any?>()
    private val handler = object : LocationResultHandler {
        override fun onLocation(location: Location) { calls.add(location) }
        override fun onError(error: GeoErrors) { calls.add(error) }
    }

    /**
     * Gives a finished task with a fixed success flag and result, standing in for an asynchronous
     * settings check.
     */
    private fun task(succeeded: Boolean, result: Any?) = object : PendingTask {
        override fun succeeded() = succeeded
        override fun result() = result
    }

    /**
     * Expands a 16-bit assigned number into a full UUID on the Bluetooth base UUID, so the
     * formatter can match standard names.
     */
    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

    @Test
    fun dispatchShutsDownCamerasFetchesAndSettles() {
        val repository = CameraRegistry()
        repository.cameras["0"] = CameraRepositoryEntry()
        val camera = camera.CameraCapture(repository, concurrent.Executors2.sameThread())
        // Shutting the camera down completes the bridged future, marks the lifecycle shut down,
        // empties the registry and clears its deinit future.
        assertTrue(FutureAdapters.fromResolver(SwitchCallback(1, camera)).isDone && camera.lifecycle.shutDown)
        assertTrue(repository.cameras.isEmpty() && repository.deinitFuture == null)
        // A second shutdown with nothing registered still completes the future.
        assertTrue(FutureAdapters.fromResolver(SwitchCallback(1, camera)).isDone)
        val fetched = FutureAdapters.fromResolver(SwitchCallback(18, fetching.DataFetcher { it.set("data") }))
        // The fetcher's value is delivered through the main looper, so the future holds no result
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("data", fetched.get())
        val pending = settable.PendingResult()
        val settled = FutureAdapters.fromResolver(SwitchCallback(0, pending))
        // The resolver hands out its completer, and setting it later is what completes the bridged
        // future.
        pending.completer!!.set(5)
        assertEquals(5, settled.get())
    }

    @Test
    fun onFailureReportsPositionErrorOrMessage() {
        SwitchCallback(12, handler).onFailure(Exception("x"))
        SwitchCallback(25, handlers.ErrorReporter { calls.add(it) }).onFailure(Exception("boom"))
        SwitchCallback(0, handlers.ErrorCallback { calls.add(it) }).onFailure(IllegalStateException())
        // Kind 12 reports a fixed position error and ignores the message, ErrorReporter receives
        // the message text, and a message-less exception is reported by its class name.
        assertEquals(listOf(GeoErrors.errorWhileAcquiringPosition, "boom", "java.lang.IllegalStateException"), calls)
    }

    @Test
    fun acceptLogsServicesDescriptionOnlyWhenEnabled() {
        val device = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC")
        shadowOf(device).setName("Tag")
        val battery = BluetoothGattService(uuid("180f"), 0)
        val level = BluetoothGattCharacteristic(uuid("2a19"), 0x12, 1)
        level.addDescriptor(BluetoothGattDescriptor(uuid("2902"), 1))
        battery.addCharacteristic(level)
        val services = ServicesResult(listOf(battery, BluetoothGattService(UUID.randomUUID(), 1)))
        // The session's formatter turns the discovered services into text.
        val callback = SwitchCallback(0, GattSession(ShadowBluetoothGatt.newInstance(device), GattFormatter()))
        callback.accept(services)
        // With the default log level, accept writes nothing at all.
        assertTrue(ShadowLog.getLogsForTag("BleLog").isEmpty())
        BleLog.level = 2
        // Raising BleLog.level makes accept write a single message describing the whole service
        // tree.
        callback.accept(services)
        val text = ShadowLog.getLogsForTag("BleLog").last().msg
        for (part in listOf("NAME: Tag", "Primary Service - Battery Service", "Battery Level",
            "[ READ NOTIFY ]", "Client Characteristic Configuration", "Secondary Service - Unknown service")) {
            assertTrue(part, text.contains(part))
        }
    }

    @Test
    fun applyPositionForTimeAndLogIfEnabled() {
        val result = object : pipeline.StageResult {}
        // A plain Stage returns the result unchanged.
        assertEquals(result, SwitchCallback(0, object : pipeline.Stage {}).apply(result))
        val stream = SwitchCallback(0, audio.StreamInfo(44100, 100000))
        // 2,000,000 µs at 44,100 Hz is 2 s × 44,100 = 88,200 frames.
        assertEquals(88200L, stream.positionForTime(2000000))
        // 9 s would give 396,900 frames, so the result is clamped to one below the 100,000 total.
        assertEquals(99999L, stream.positionForTime(9000000))
        for (text in listOf("tag:text", "", "other")) SwitchCallback(0, text).logIfEnabled(true)
        // Text before the colon becomes the log tag, and the message keeps both parts as "tag:
        // text"; text without a colon logs nothing under its own name.
        assertEquals("tag: text", ShadowLog.getLogsForTag("tag").single().msg)
        assertTrue(ShadowLog.getLogsForTag("other").isEmpty())
    }

    @Test
    fun bindToAndMapSparseArrays() {
        val state = PlayerState()
        val listener = object : PlayerListener {
            override fun onStateChanged(state: PlayerState) { calls.add(state) }
        }
        // Kind 3 binds the listener and immediately reports the current state to it.
        SwitchCallback(3, state).bindTo(listener)
        assertEquals(listOf(state), calls)
        // Kind 9 refuses to bind.
        assertThrows(IllegalStateException::class.java) { SwitchCallback(9, state).bindTo(listener) }
        val registry = SwitchCallback(0, TrackRegistry(SparseArray<TrackEntry>().apply { put(4, TrackEntry()) }))
        val flags = media.EventFlags(SparseBooleanArray().apply { put(4, true) })
        // Mapping the sparse arrays casts the listener, so this listener type fails the cast.
        assertThrows(ClassCastException::class.java) { registry.mapSparseArrays(listener, flags) }
        // A null listener fails with a NullPointerException instead.
        assertThrows(NullPointerException::class.java) { registry.mapSparseArrays(null, flags) }
    }

    @Test
    fun onLocationResultReportsServiceStatus() {
        val request = SwitchCallback(9, ServiceStatusRequest(object : MethodChannel.Result {
            override fun success(result: Any?) { calls.add(result) }
            override fun error(code: String, message: String?, details: Any?) { calls.add(code) }
            override fun notImplemented() {}
        }))
        // A failed task and a successful task with no response are both reported as the
        // locationServicesDisabled error.
        request.onLocationResult(task(false, null))
        request.onLocationResult(task(true, null))
        // With settings states present, the channel gets a boolean success, true for these states
        // and false when the states are null.
        request.onLocationResult(task(true, SettingsResponse(SettingsResult(SettingsStates(false, true)))))
        request.onLocationResult(task(true, SettingsResponse(SettingsResult(null))))
        SwitchCallback(23, streams.StreamHandle { calls.add("stream") }).onLocationResult(task(true, null))
        // Kinds 23 and 1 only invoke their handles, whatever the task contains.
        SwitchCallback(1, CloseableHandle { calls.add("handle") }).onLocationResult(task(true, null))
        assertEquals(listOf("locationServicesDisabled", "locationServicesDisabled", true, false, "stream", "handle"), calls)
    }

    @Test
    fun onImageAvailableCountsTakesOrFails() {
        val image = object : CapturedImage {}
        val reader = CountingImageReader()
        SwitchCallback(2, reader).onImageAvailable { image }
        // Kind 2 both raises the reader's pending count and keeps the image.
        assertTrue(reader.pendingCount == 1 && reader.images == listOf(image))
        val collector = ImageCollector(CaptureRequest(7))
        SwitchCallback(0, collector).onImageAvailable { image }
        // A null image is recorded as a failure for request 7 with error code 2, and the earlier
        // image is kept.
        SwitchCallback(0, collector).onImageAvailable { null }
        assertEquals(listOf(image), collector.images)
        assertTrue(collector.failure!!.run { id == 7 && error.code == 2 })
        val failing = ImageCollector(CaptureRequest(8))
        SwitchCallback(0, failing).onImageAvailable { throw IllegalStateException("closed") }
        // An exception from acquiring the image is kept as the cause of the recorded failure.
        assertTrue(failing.failure!!.error.cause is IllegalStateException)
    }

    @Test
    fun commitContentDispatchesUnlessPermissionFails() {
        val uri = Uri.parse("content://images/1")
        val link = Uri.parse("https://a.example/1")
        val editor = SwitchCallback(0, EditorView { calls.add(it); null })
        val content = MessageDispatcher(uri, ClipDescription("image", arrayOf("image/png")), link)
        // The content is sent as a payload: the clip is built from the content URI, source is 2,
        // and the link is kept; true is returned because the editor consumed it by returning null.
        assertTrue(editor.commitContent(content, 1, null))
        val info = (calls.single() as content.ContentPayload).info.getWrapped()
        assertTrue(info.clip.getItemAt(0).uri == uri && info.source == 2 && info.linkUri == link)
        // The original input content is carried in the extras under the compat key.
        assertTrue(info.extras!!.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        val denied = object : input.InputContent by content.target as input.InputContent {
            override fun requestPermission() = throw SecurityException()
        }
        // A SecurityException from requestPermission makes the commit report false without
        // reaching the editor.
        assertFalse(editor.commitContent(MessageDispatcher(21, denied), 1, null))
        // With flags 0 and an editor that hands the payload back, the commit reports false, and
        // calls stays at one entry because this lambda records nothing.
        assertFalse(SwitchCallback(0, EditorView { it }).commitContent(content, 0, null))
        assertEquals(1, calls.size)
    }

    @Test
    fun updateRefreshRateFromDisplayOrUnset() {
        val helper = video.FrameReleaseHelper()
        val windows = RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)
        TypedDelegate(0, windows).applyDisplay(SwitchCallback(0, helper))
        // Fed the default display, the helper stores a frame period and vsync offset taken from
        // it.
        assertTrue(helper.refreshPeriodNs == 16666666L && helper.vsyncOffsetNs == 13333332L)
        SwitchCallback(0, helper).updateRefreshRate(null)
        // A null display resets both fields to Long.MIN_VALUE + 1, the unset value.
        assertTrue(helper.refreshPeriodNs == Long.MIN_VALUE + 1 && helper.vsyncOffsetNs == Long.MIN_VALUE + 1)
    }

    @Test
    fun onSuccessStartsUpdatesOrPassesResult() {
        val location = Location("gps")
        SwitchCallback(10, object : LocationUpdatesRequest {
            override val settings = "settings"
            override fun start(settings: Any?) { calls.add(settings) }
        }).onSuccess(SettingsResponse(SettingsResult(null)))
        SwitchCallback(11, handler).onSuccess(location)
        SwitchCallback(24, handlers.SuccessCallback { calls.add(it) }).onSuccess("24")
        SwitchCallback(0, results.ResultCallback { calls.add(it) }).onSuccess("0")
        // Kind 11 passes the location to the handler, and kinds 24 and 0 forward the raw result.
        assertEquals(listOf("settings", location, "24", "0"), calls)
    }
}
