/*
 * Routes many unrelated callback interfaces through one class: the integer kind fixed at
 * construction picks the branch each override runs, and target is cast to whatever type that
 * branch expects. The class keeps no mutable state of its own, so every branch reads or writes
 * state on target. A kind with no matching branch falls through to the method's else branch, so
 * kind and target must be paired consistently or the cast throws ClassCastException. Some branches
 * create further SwitchCallback or TaggedRunnable instances with new kinds, which chains work such
 * as camera shutdown across executors.
 */
package app.callbacks

import app.bridge.TrackOptions
import app.bridge.TypedDelegate
import app.dispatch.MessageDispatcher

import async.ListenableTask
import async.adapter.AdapterFuture
import async.adapter.CompleterResolver
import async.adapter.ResultCompleter

import audio.PositionMapper
import audio.StreamInfo

import ble.discovery.ServicesResult
import ble.format.GattText
import ble.log.BleLog
import ble.names.GattNames

import camera.CameraCapture
import camera.CapturedImage
import camera.CaptureError
import camera.CloseableHandle
import camera.CountingImageReader
import camera.ErrorFactory

import camera.internal.CameraRegistry
import camera.internal.ImageAvailableListener
import camera.internal.ImageReaderSource

import capture.ImageCollector
import capture.requests.CaptureFailure

import concurrent.Executors2

import consumers.EventConsumer

import content.PayloadBuilder
import content.ContentCompat
import content.ContentPayload
import content.LegacyContentBuilder

import fetching.DataFetcher

import flags.FlagListener
import frames.FrameTimingHelper

import futures.CompletedFutures

import geolocation.LocationResultHandler
import geolocation.errors.GeoErrors
import geolocation.requests.LocationUpdatesRequest
import geolocation.requests.ServiceStatusRequest

import handlers.ErrorCallback
import handlers.ErrorReporter
import handlers.SuccessCallback

import input.InputContent

import locationsettings.SettingsResponse

import media.EventFlags
import media.IterationListener
import media.ListenerEvent
import media.Numbers

import metadata.MetadataEntries

import pipeline.Stage
import pipeline.StageResult

import player.PlayerHolder
import player.PlayerInfo
import player.PlayerListener
import player.PlayerState

import records.ParsedRecord

import results.ResultCallback

import runnables.TaggedRunnable

import settable.PendingResult

import streams.StreamHandle

import tasks.CompleteListener
import tasks.FailureListener
import tasks.PendingTask
import tasks.SuccessListener

import tracks.TrackEntry
import tracks.TrackRegistry

import transforms.Transform

import util.FutureAdapters
import util.Logger

import video.FrameReleaseHelper
import video.VideoDimensions

import widget.EditorView

import android.bluetooth.BluetoothGattService
import android.content.ClipData
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.ContentInfo
import android.view.Display
import android.view.inputmethod.InputConnection

// Multi-purpose callback: [kind] selects the behaviour and [target] is the object it works on.
class SwitchCallback(@JvmField val kind: Int, @JvmField val target: Any?) :
    EventConsumer, CompleterResolver, ImageAvailableListener, IterationListener, CompleteListener,
    SuccessListener, FailureListener, ListenerEvent, PositionMapper, FlagListener, Transform, FrameTimingHelper {

    /**
     * Ignores entry and value and always produces kind 14 over target. No method here has a branch
     * for 14, so such an instance reaches each method's else branch.
     */
    constructor(entry: TrackEntry, target: Any?, value: Long) : this(14, target)

    /**
     * Ignores options and always produces kind 13 with the registry as target, which is the target
     * type mapSparseArrays casts to.
     */
    constructor(registry: TrackRegistry, options: TrackOptions) : this(13, registry)

    /**
     * Called with the completer of a future that is being created. Each branch stores or forwards
     * the completer so that something can finish the future later; the returned string is only a
     * label.
     */
    override fun dispatch(completer: ResultCompleter): Any {
        when (kind) {
            1 -> {
                // Kind 1 shuts the camera lifecycle down first, then releases every registered
                // camera under the repository lock, and finally finishes the outer completer on
                // the camera executor once repository deinit completes.
                val camera = target as CameraCapture
                camera.lifecycle.shutdown()
                val repository: CameraRegistry = camera.repository
                val deinit: ListenableTask = synchronized(repository.lock) {
                    // With no cameras, an existing deinit future is reused if there is one;
                    // otherwise an already completed empty future is returned, so the listener
                    // below runs without waiting.
                    if (repository.cameras.isEmpty()) {
                        repository.deinitFuture ?: CompletedFutures.EMPTY
                    } else {
                        var pending: AdapterFuture? = repository.deinitFuture
                        // The deinit future is created once and stored, so a repeated shutdown
                        // while release is still running gets the same future rather than a second
                        // completer.
                        if (pending == null) {
                            // Kind 17 stores this new future's completer in the repository, so
                            // whatever later completes deinitCompleter also finishes this future.
                            pending = FutureAdapters.fromResolver(SwitchCallback(17, repository))
                            repository.deinitFuture = pending
                        }
                        // Cameras are added to the releasing set before any release starts. With
                        // the same-thread executor a tag-24 listener may run at once, and the set
                        // already holds every entry when it does.
                        repository.releasingCameras.addAll(repository.cameras.values)
                        for (entry in repository.cameras.values) {
                            entry.release().addListener(TaggedRunnable(repository, 24, entry), Executors2.sameThread())
                        }
                        // Clearing the map inside the lock means a later shutdown sees it empty
                        // and takes the first branch, which reuses the stored deinit future.
                        repository.cameras.clear()
                        pending
                    }
                }
                // Completion of the caller's future comes from the tag-3 runnable on the camera
                // executor; the returned string only labels it.
                deinit.addListener(TaggedRunnable(camera, 3, completer), camera.executor)
                return "CameraX shutdownInternal"
            }
            17 -> {
                val repository = target as CameraRegistry
                synchronized(repository.lock) {
                    // Written under the same repository lock that kind 1 holds while it creates
                    // and stores deinitFuture.
                    repository.deinitCompleter = completer
                }
                return "CameraRepository-deinit"
            }
            18 -> {
                val fetcher = target as DataFetcher
                // Fetch work is posted to the main-thread executor together with the completer.
                // The label adds the uptime in milliseconds at dispatch, for example "<fetcher>
                // [fetch@123456]".
                Executors2.mainThread().execute(TaggedRunnable(fetcher, 29, completer))
                return fetcher.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
            }
            else -> {
                // Any other kind treats target as a pending result and gives it the completer,
                // which leaves completion of the future to that object.
                val future = target as PendingResult
                future.completer = completer
                return "SettableFuture hashCode: " + future.hashCode()
            }
        }
    }

    /**
     * Each branch turns the failure into a call on target. Kind 25 and the default pass the
     * localized message and fall back to toString when that message is null.
     */
    override fun onFailure(error: Exception) {
        when (kind) {
            12 -> {
                // Kind 12 ignores the exception's text and reports a fixed position-acquisition
                // error to the handler.
                Log.e("Geolocator", "Error trying to get last the last known GPS location")
                (target as LocationResultHandler).onError(GeoErrors.errorWhileAcquiringPosition)
            }
            25 -> {
                (target as ErrorReporter).onError.invoke(error.localizedMessage ?: error.toString())
            }
            else -> {
                val message = error.localizedMessage ?: error.toString()
                (target as ErrorCallback).invoke(message)
            }
        }
    }

    /**
     * Collects the registry entries whose keys appear in flags into a sparse array sized to the
     * number of flag entries. A non-null listener throws ClassCastException before any of this
     * work is done.
     */
    override fun mapSparseArrays(listener: PlayerListener?, flags: EventFlags) {
        if (listener != null) {
            throw ClassCastException()
        }
        val entries = (target as TrackRegistry).entries
        val flagBits: SparseBooleanArray = flags.flags
        val flaggedEntries = SparseArray<TrackEntry>(flagBits.size())
        for (i in 0 until flagBits.size()) {
            // Keys are read from flags by position i and looked up in the registry. A key with no
            // entry makes the cast to TrackEntry throw.
            val key = flags.get(i)
            val entry = entries.get(key) as TrackEntry
            flaggedEntries.append(key, entry)
        }
        throw NullPointerException()
    }

    /**
     * Logs a readable tree of the discovered GATT services, characteristics and descriptors, but
     * only when verbose logging is on. Otherwise it only casts the inputs and reads the device and
     * formatter.
     */
    override fun accept(result: Any?) {
        val services = result as ServicesResult
        val session = target as GattSession
        val device = session.gatt.device
        val formatter = session.formatter
        // The whole text is built inside this check, so no string work is done when verbose
        // logging is off.
        if (BleLog.isEnabled(Log.VERBOSE)) {
            BleLog.info("Preparing services description")
            val builder = StringBuilder("--------------- ====== Printing peripheral content ====== ---------------\n")
            builder.append(GattText.address(device.address))
            builder.append("\nPERIPHERAL NAME: ")
            builder.append(device.name)
            builder.append("\n-------------------------------------------------------------------------")
            for (service in services.services) {
                builder.append("\n\n")
                builder.append(
                    if (service.type == BluetoothGattService.SERVICE_TYPE_PRIMARY) "Primary Service"
                    else "Secondary Service"
                )
                builder.append(" - ")
                // Names are found in two steps: keyOf maps the UUID to a table key, and either a
                // null key or a missing table entry falls back to an "Unknown" label.
                // Characteristics and descriptors below use the same pattern.
                val serviceKey = GattNames.keyOf(service.uuid)
                var serviceName: String? = if (serviceKey != null) GattNames.SERVICES.get(serviceKey) else null
                if (serviceName == null) {
                    serviceName = "Unknown service"
                }
                builder.append(serviceName)
                builder.append(" (")
                builder.append(GattText.uuid(service.uuid))
                builder.append(")\nInstance ID: ")
                builder.append(service.instanceId)
                builder.append("\n-> Characteristics:")
                for (characteristic in service.characteristics) {
                    builder.append("\n\t* ")
                    val characteristicKey = GattNames.keyOf(characteristic.uuid)
                    var characteristicName: String? =
                        if (characteristicKey != null) GattNames.CHARACTERISTICS.get(characteristicKey) else null
                    if (characteristicName == null) {
                        characteristicName = "Unknown characteristic"
                    }
                    builder.append(characteristicName)
                    builder.append(" (")
                    builder.append(GattText.uuid(characteristic.uuid))
                    builder.append(")\n\t  Properties: ")
                    // The property bits are turned into text by the session's formatter, so that
                    // wording comes from there.
                    builder.append(formatter.properties.describe(characteristic.properties))
                    // The descriptor header is written only when at least one descriptor exists,
                    // so a characteristic without descriptors ends after its properties line.
                    if (!characteristic.descriptors.isEmpty()) {
                        builder.append("\n\t  -> Descriptors: ")
                        for (descriptor in characteristic.descriptors) {
                            builder.append("\n\t\t* ")
                            val descriptorKey = GattNames.keyOf(descriptor.uuid)
                            var descriptorName: String? =
                                if (descriptorKey != null) GattNames.DESCRIPTORS.get(descriptorKey) else null
                            if (descriptorName == null) {
                                descriptorName = "Unknown descriptor"
                            }
                            builder.append(descriptorName)
                            builder.append(" (")
                            builder.append(GattText.uuid(descriptor.uuid))
                            builder.append(")")
                        }
                    }
                }
            }
            // The closing banner is appended and the whole tree is logged as a single message.
            BleLog.info(
                builder.append("\n--------------- ====== Finished peripheral content ====== ---------------")
                    .toString()
            )
        }
    }

    /**
     * Casts input to StageResult and target to Stage, either of which throws on a mismatched type,
     * then returns the input unchanged.
     */
    override fun apply(input: Any?): Any? {
        val result = input as StageResult
        target as Stage
        return result
    }

    /**
     * Converts microseconds to a sample index by multiplying by the sample rate and dividing by
     * one million, then clamps the result into the valid range. At 44100 Hz, 500000 us gives
     * 22050, a negative time gives 0, and a time past the end gives totalSamples - 1.
     */
    override fun positionForTime(timeUs: Long): Long {
        val info = target as StreamInfo
        return Numbers.clamp(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    /**
     * Parses the target text only when enabled. A record is logged under its key only when both
     * parts are non-null, and any parse exception is swallowed, so this method never throws from
     * parsing.
     */
    override fun logIfEnabled(enabled: Boolean) {
        val text = target as String
        if (enabled) {
            try {
                val record = ParsedRecord(text)
                if (record.first != null && record.second != null) {
                    Logger.record(record.key, record.toString())
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Kinds 3 to 8 each pass the target to one listener method, and any other kind throws the
     * error from the error factory. Kind 5 reads the holder's current state when it is called, not
     * when the callback was built.
     */
    override fun bindTo(listener: PlayerListener) {
        when (kind) {
            3 -> listener.onStateChanged(target as PlayerState)
            4 -> listener.onCues(target as List<*>)
            5 -> listener.onStateChanged((target as PlayerHolder).current.state)
            6 -> listener.onMetadata(target as MetadataEntries)
            7 -> listener.onInfoChanged(target as PlayerInfo)
            8 -> listener.onVideoSizeChanged(target as VideoDimensions)
            else -> throw ErrorFactory.unreachable(listener)
        }
    }

    /**
     * Kind 9 answers a location-services status query. Kind 23 and the default close their target
     * without reading the task.
     */
    override fun onLocationResult(task: PendingTask) {
        when (kind) {
            9 -> {
                val succeeded = task.succeeded()
                val request = target as ServiceStatusRequest
                // A failed task and a null response both report the same services-disabled error,
                // with null details.
                if (!succeeded) {
                    request.result.error(
                        GeoErrors.locationServicesDisabled.toString(),
                        GeoErrors.locationServicesDisabled.toDescription(),
                        null
                    )
                } else {
                    val response = task.result() as SettingsResponse?
                    if (response != null) {
                        val states = response.response.states
                        // Missing states count as unusable, and services count as enabled when
                        // either GPS or network location is usable.
                        val gpsUsable = states != null && states.gpsUsable
                        val networkUsable = states != null && states.networkUsable
                        request.result.success(gpsUsable || networkUsable)
                    } else {
                        request.result.error(
                            GeoErrors.locationServicesDisabled.toString(),
                            GeoErrors.locationServicesDisabled.toDescription(),
                            null
                        )
                    }
                }
            }
            23 -> (target as StreamHandle).close()
            else -> (target as CloseableHandle).close()
        }
    }

    /**
     * Commits IME content to the target editor. It requests read permission when the flags ask for
     * it, wraps the content in a ClipData with the input-method source, and returns true only when
     * dispatch returns null as its remainder.
     */
    fun commitContent(inputContentInfoCompat: MessageDispatcher, flags: Int, bundle: Bundle?): Boolean {
        var extras = bundle
        val sdkInt = Build.VERSION.SDK_INT
        var committed = false
        // Permission is requested only on API 25 and later and only when the grant flag is set. If
        // the request fails, the method logs and returns false without dispatching.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 &&
            (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
        ) {
            try {
                (inputContentInfoCompat.target as InputContent).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return committed
            }
            val parcelable = (inputContentInfoCompat.target as InputContent).unwrap() as Parcelable
            // The caller's Bundle is copied rather than changed, and the unwrapped platform
            // content info is stored in the copy under the extra key.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val description = (inputContentInfoCompat.target as InputContent).getDescription()
        val content = inputContentInfoCompat.target as InputContent
        val data = ClipData(description, ClipData.Item(content.contentUri()))
        val builder: PayloadBuilder
        // API 31 and later use the typed builder, while older versions fill the legacy builder's
        // fields directly; both record the input-method source.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = TypedDelegate(data, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val legacy = LegacyContentBuilder()
            builder = legacy
            legacy.clip = data
            legacy.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        builder.setUri(content.linkUri())
        builder.setExtras(extras)
        val payload: ContentPayload = builder.buildContentInfo()
        if (ContentCompat.dispatchContent(target as EditorView, payload) == null) {
            committed = true
        }
        return committed
    }

    /**
     * Kind 2 counts the image under the reader's lock before handling it. Any other kind gives the
     * latest image to the collector or fails its pending request.
     */
    override fun onImageAvailable(imageReader: ImageReaderSource) {
        when (kind) {
            2 -> {
                val reader = target as CountingImageReader
                synchronized(reader.lock) {
                    reader.pendingCount++
                }
                reader.handleImage(imageReader)
            }
            else -> {
                val collector = target as ImageCollector
                try {
                    val image: CapturedImage? = imageReader.acquireLatestImage()
                    if (image != null) {
                        collector.onImage(image)
                    } else {
                        val request = collector.pendingRequest
                        if (request != null) {
                            val error = CaptureError(2, "Failed to acquire latest image", null)
                            collector.fail(CaptureFailure(request.id, error))
                        }
                    }
                } catch (e: IllegalStateException) {
                    val request = collector.pendingRequest
                    if (request != null) {
                        val error = CaptureError(2, "Failed to acquire latest image", e)
                        collector.fail(CaptureFailure(request.id, error))
                    }
                }
            }
        }
    }

    override fun updateRefreshRate(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            // Period in nanoseconds is 1e9 divided by the refresh rate, truncated; for example, 60
            // Hz gives 16666666 ns, and the offset below becomes 13333333 ns.
            val period = (1E9 / display.refreshRate).toLong()
            helper.refreshPeriodNs = period
            // Vsync offset is 80% of the refresh period.
            helper.vsyncOffsetNs = period * 80L / 100L
        } else {
            // Without a display, both fields are set to the same fixed value.
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.refreshPeriodNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Kind 10 uses the result only for its type check and starts updates with the request's own
     * settings. Kind 11 passes a Location to the handler, and kind 24 and the default pass the raw
     * result on.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            10 -> {
                result as SettingsResponse
                val request = target as LocationUpdatesRequest
                request.start(request.settings)
            }
            11 -> (target as LocationResultHandler).onLocation(result as Location)
            24 -> (target as SuccessCallback).invoke(result)
            else -> (target as ResultCallback).invoke(result)
        }
    }
}
