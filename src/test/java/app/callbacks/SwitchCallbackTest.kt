package app.callbacks

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.ClipDescription
import android.net.Uri
import android.view.WindowManager
import app.bridge.TypedDelegate
import app.dispatch.MessageDispatcher
import content.ContentPayload
import input.InputContent
import video.FrameReleaseHelper
import widget.EditorView
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import android.location.Location
import android.os.Looper
import android.util.SparseArray
import android.util.SparseBooleanArray
import audio.StreamInfo
import ble.discovery.ServicesResult
import ble.format.GattFormatter
import ble.log.BleLog
import camera.CameraCapture
import camera.CapturedImage
import camera.CountingImageReader
import camera.internal.CameraRegistry
import camera.internal.CameraRepositoryEntry
import capture.ImageCollector
import capture.requests.CaptureRequest
import concurrent.Executors2
import fetching.DataFetcher
import geolocation.LocationResultHandler
import geolocation.errors.GeoErrors
import geolocation.requests.LocationUpdatesRequest
import geolocation.requests.ServiceStatusRequest
import handlers.ErrorReporter
import io.flutter.plugin.common.MethodChannel
import locationsettings.SettingsResponse
import locationsettings.SettingsResult
import locationsettings.SettingsStates
import media.EventFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowLog
import pipeline.StageResult
import player.PlayerListener
import player.PlayerState
import settable.PendingResult
import tasks.PendingTask
import tracks.TrackEntry
import tracks.TrackRegistry
import util.FutureAdapters
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SwitchCallbackTest {
    private val calls = ArrayList<Any?>()
    private val reply = object : MethodChannel.Result {
        override fun success(result: Any?) { calls.add(result) }
        override fun error(code: String, message: String?, details: Any?) { calls.add(code) }
        override fun notImplemented() {}
    }

    private fun thrown(run: () -> Unit): Throwable? = try { run(); null } catch (e: Throwable) { e }

    private fun task(succeeded: Boolean, result: Any?) = object : PendingTask {
        override fun succeeded() = succeeded
        override fun result() = result
    }

    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")

    @Test
    fun dispatchShutsDownCamerasFetchesAndSettles() {
        val repository = CameraRegistry()
        repository.cameras["0"] = CameraRepositoryEntry()
        val camera = CameraCapture(repository, Executors2.sameThread())
        val shutdown = FutureAdapters.fromResolver(SwitchCallback(1, camera))
        assertTrue(shutdown.isDone && camera.lifecycle.shutDown && repository.cameras.isEmpty())
        assertEquals(null, repository.deinitFuture)
        assertTrue(FutureAdapters.fromResolver(SwitchCallback(1, camera)).isDone)

        val fetched = FutureAdapters.fromResolver(SwitchCallback(18, DataFetcher { it.set("data") }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("data", fetched.get())

        val pending = PendingResult()
        val settable = FutureAdapters.fromResolver(SwitchCallback(0, pending))
        pending.completer!!.set(5)
        assertEquals(5, settable.get())
    }

    @Test
    fun onFailureReportsPositionErrorOrMessage() {
        val errors = ArrayList<Any>()
        val handler = object : LocationResultHandler {
            override fun onLocation(location: Location) {}
            override fun onError(error: GeoErrors) { errors.add(error) }
        }
        SwitchCallback(12, handler).onFailure(Exception("x"))
        SwitchCallback(25, ErrorReporter { errors.add(it) }).onFailure(Exception("boom"))
        SwitchCallback(0, handlers.ErrorCallback { errors.add(it) }).onFailure(IllegalStateException())
        assertEquals(listOf(GeoErrors.errorWhileAcquiringPosition, "boom", "java.lang.IllegalStateException"), errors)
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
        val callback = SwitchCallback(0, GattSession(ShadowBluetoothGatt.newInstance(device), GattFormatter()))
        BleLog.level = Int.MAX_VALUE
        callback.accept(services)
        assertTrue(ShadowLog.getLogsForTag("BleLog").isEmpty())
        BleLog.level = 2
        callback.accept(services)
        val text = ShadowLog.getLogsForTag("BleLog").last().msg
        for (part in listOf("MAC='00:11:22:AA:BB:CC'", "NAME: Tag", "Primary Service - Battery Service", "Battery Level",
            "[ READ NOTIFY ]", "Client Characteristic Configuration", "Secondary Service - Unknown service")) {
            assertTrue(part, text.contains(part))
        }
    }

    @Test
    fun applyPositionForTimeAndLogIfEnabled() {
        val result = object : StageResult {}
        assertEquals(result, SwitchCallback(0, object : pipeline.Stage {}).apply(result))
        val stream = SwitchCallback(0, StreamInfo(44100, 100000))
        assertEquals(88200L, stream.positionForTime(2000000))
        assertEquals(99999L, stream.positionForTime(9000000))
        SwitchCallback(0, "tag:text").logIfEnabled(true)
        SwitchCallback(0, "").logIfEnabled(true)
        SwitchCallback(0, "other").logIfEnabled(true)
        SwitchCallback(0, "off:text").logIfEnabled(false)
        assertEquals("tag: text", ShadowLog.getLogsForTag("tag").single().msg)
        assertTrue(ShadowLog.getLogsForTag("other").isEmpty() && ShadowLog.getLogsForTag("off").isEmpty())
    }

    @Test
    fun bindToAndMapSparseArrays() {
        val state = PlayerState()
        val listener = object : PlayerListener {
            override fun onStateChanged(state: PlayerState) { calls.add(state) }
        }
        SwitchCallback(3, state).bindTo(listener)
        assertEquals(listOf(state), calls)
        assertTrue(thrown { SwitchCallback(9, state).bindTo(listener) } is IllegalStateException)
        val entries = SparseArray<TrackEntry>().apply { put(4, TrackEntry()) }
        val flags = EventFlags(SparseBooleanArray().apply { put(4, true) })
        val registry = SwitchCallback(0, TrackRegistry(entries))
        assertTrue(thrown { registry.mapSparseArrays(listener, flags) } is ClassCastException)
        assertTrue(thrown { registry.mapSparseArrays(null, flags) } is NullPointerException)
    }

    @Test
    fun onLocationResultReportsServiceStatus() {
        val request = SwitchCallback(9, ServiceStatusRequest(reply))
        request.onLocationResult(task(false, null))
        request.onLocationResult(task(true, null))
        request.onLocationResult(task(true, SettingsResponse(SettingsResult(SettingsStates(false, true)))))
        request.onLocationResult(task(true, SettingsResponse(SettingsResult(null))))
        SwitchCallback(23, streams.StreamHandle { calls.add("stream") }).onLocationResult(task(true, null))
        SwitchCallback(1, camera.CloseableHandle { calls.add("handle") }).onLocationResult(task(true, null))
        assertEquals(listOf("locationServicesDisabled", "locationServicesDisabled", true, false, "stream", "handle"), calls)
    }

    @Test
    fun onImageAvailableCountsTakesOrFails() {
        val image = object : CapturedImage {}
        val reader = CountingImageReader()
        SwitchCallback(2, reader).onImageAvailable { image }
        assertTrue(reader.pendingCount == 1 && reader.images == listOf(image))
        val collector = ImageCollector(CaptureRequest(7))
        val callback = SwitchCallback(0, collector)
        callback.onImageAvailable { image }
        callback.onImageAvailable { null }
        assertEquals(listOf(image), collector.images)
        assertTrue(collector.failure!!.id == 7 && collector.failure!!.error.code == 2)
        val failing = ImageCollector(CaptureRequest(8))
        SwitchCallback(0, failing).onImageAvailable { throw IllegalStateException("closed") }
        assertTrue(failing.failure!!.error.cause is IllegalStateException)
        SwitchCallback(0, failing).onImageAvailable { null }
    }

    @Test
    fun commitContentDispatchesUnlessPermissionFails() {
        val uri = Uri.parse("content://images/1")
        val link = Uri.parse("https://example.com/1")
        val received = ArrayList<ContentPayload>()
        val editor = SwitchCallback(0, EditorView { received.add(it); null })
        val content = MessageDispatcher(uri, ClipDescription("image", arrayOf("image/png")), link)
        assertTrue(editor.commitContent(content, 1, null))
        val info = received.single().info.getWrapped()
        assertTrue(info.clip.getItemAt(0).uri == uri && info.source == 2 && info.linkUri == link)
        assertTrue(info.extras!!.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        val denied = object : InputContent by content.target as InputContent {
            override fun requestPermission() = throw SecurityException()
        }
        assertFalse(editor.commitContent(MessageDispatcher(21, denied), 1, null))
        assertFalse(SwitchCallback(0, EditorView { it }).commitContent(content, 0, null))
        assertEquals(1, received.size)
    }

    @Test
    fun updateRefreshRateFromDisplayOrUnset() {
        val helper = FrameReleaseHelper()
        val context = RuntimeEnvironment.getApplication()
        TypedDelegate(0, context.getSystemService(WindowManager::class.java)).applyDisplay(SwitchCallback(0, helper))
        assertTrue(helper.refreshPeriodNs == 16666666L && helper.vsyncOffsetNs == 13333332L)
        SwitchCallback(0, helper).updateRefreshRate(null)
        assertTrue(helper.refreshPeriodNs == -9223372036854775807L && helper.vsyncOffsetNs == -9223372036854775807L)
    }

    @Test
    fun onSuccessStartsUpdatesOrPassesResult() {
        val location = Location("gps")
        val updates = object : LocationUpdatesRequest {
            override val settings = "settings"
            override fun start(settings: Any?) { calls.add(settings) }
        }
        SwitchCallback(10, updates).onSuccess(SettingsResponse(SettingsResult(null)))
        SwitchCallback(11, object : LocationResultHandler {
            override fun onLocation(location: Location) { calls.add(location) }
            override fun onError(error: GeoErrors) {}
        }).onSuccess(location)
        SwitchCallback(24, handlers.SuccessCallback { calls.add(it) }).onSuccess("24")
        SwitchCallback(0, results.ResultCallback { calls.add(it) }).onSuccess("0")
        assertEquals(listOf("settings", location, "24", "0"), calls)
    }
}
