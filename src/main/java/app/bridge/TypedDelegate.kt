/*
 * Wraps one object per instance and implements many unrelated callback and adapter interfaces over
 * it, each method casting the wrapped object to the one type it works on. The constructor chosen
 * sets the type code and creates or stores the wrapped object, so only the methods matching that
 * object can be called without a ClassCastException. The largest path handles a DASH manifest
 * load: it compares the new manifest with the current one, reloads stale dynamic manifests with
 * growing delays, and on the first dynamic manifest resolves a clock offset from its UTC timing
 * scheme before processing. Other paths map scanned barcode records into value objects, build
 * Credential Manager get and create requests and route their errors, release latches or complete
 * futures, and update shared counters with a compare-and-set loop.
 */
package app.bridge

import app.dispatch.MessageDispatcher
import app.passkeys.ExceptionReplier
import app.passkeys.PasskeyException

import adformats.AdFormat
import adloading.BannerLoader
import adlogging.AdLogger
import ads.AdSession
import audio.AudioRenderer
import audio.DispatchTask
import barcode.AddressValue
import barcode.DateTimeValue
import barcode.EmailValue
import barcode.GeoValue
import barcode.LicenseValue
import barcode.PhoneValue
import barcode.WifiValue
import callbacks.CompletionListener
import camera.LensFacingFilter
import checks.Preconditions
import content.ContentPayload
import content.PayloadBuilder
import core.CredentialCreateRequest
import core.PendingValueHolder
import credentials.CredentialResultCallback
import credentials.DisplayInfo
import credentials.GetRequest
import credentials.RequestOption
import dash.DashSource
import dash.IsoTimeParser
import dash.TimingCallback
import drm.SessionError
import drm.SessionEvents
import encoding.CodeFormat
import encoding.CodeWriter
import errors.CreateCancelledException
import errors.CreateConfigurationException
import errors.CreateUnsupportedException
import errors.CredentialException
import errors.GetConfigurationException
import errors.GetUnsupportedException
import events.LoadEventInfo
import flow.Flows
import flow.MutableFlow
import flowsupport.NullValue
import frames.FrameTimingHelper
import functions.Condition
import futures.AdFuture
import holders.ValueHolder
import inject.ValueProvider
import lifecycle.Cancelable
import listeners.DataListener
import listeners.PendingCall
import loader.BlockedRequestException
import loader.ContentInfoHelper
import loader.DataSourceError
import loader.LoadCallback
import loader.LoadErrorAction
import loader.LoadRunner
import loader.Loadable
import loader.ParsedLoadable
import loader.UnexpectedLoadException
import manifest.StreamManifest
import matrix.BitGrid
import media.ExceptionFactory
import media.MediaIds
import modules.ComponentFactory
import operators.TimedOperator
import outcomes.CompletionCallback
import outcomes.FailureCallback
import outcomes.SuccessCallback
import parsers.SwitchParser
import pipeline.SchedulerHolder
import pipeline.StepFunction
import promise.Completer
import records.ProviderLookup
import records.ScanRecord
import renderer.DisplayCallback
import rx.ResultStream
import rx.SourceStream
import rx.StreamTransformer
import rxcheck.NullChecks
import scanning.ScanSource
import signals.Cancellation
import store.ValueCollector
import support.CredentialCalls
import support.Descriptor
import support.TaskResult
import suppliers.ObjectSupplier
import tasks.CallSink
import tasks.RequestOwner
import text.TextFieldAdapter
import util.Logs
import util.Utils
import values.CompositeValue
import writers.MultiWriter

import android.app.Activity
import android.content.ClipData
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.ContentInfo
import android.view.WindowManager
import android.widget.EditText

import androidx.media3.exoplayer.dash.DashManifestStaleException

import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.RM
import com.google.android.gms.internal.ads.aD
import com.google.android.gms.internal.ads.mh

import de.drasator.app.R

import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class TypedDelegate : StreamTransformer, DisplayCallback, ObjectSupplier, Condition, ScanSource, DataListener,
    PayloadBuilder, CompletionListener, mh, SuccessCallback, FailureCallback, CompletionCallback, CodeWriter, aD,
    LoadCallback {
  // Selects the behaviour of the methods that depend on the wrapped object.
  @JvmField val type: Int
  /**
   * Each method casts this to the type it needs, so a method only works on an instance built with
   * the matching object.
   */
  @JvmField var delegate: Any? = null

  /**
   * The byte argument only selects this overload. Type 2 wraps an ordered set for addLensFacing,
   * type 21 a latch with count 1 that the completion callbacks release, and type 24 a MultiWriter
   * that encode uses; every other type gets a SparseIntArray.
   */
  constructor(i: Int, b: Byte) {
    this.type = i;
    when (i) {
      2 -> delegate = LinkedHashSet<Any?>()
      21 -> delegate = CountDownLatch(1)
      24 -> delegate = MultiWriter(0)
      else -> {
        delegate = SparseIntArray()
        SparseIntArray()
      }
    }
  }

  /**
   * Stores any object as is; the caller must pair the type with an object that the intended
   * methods can cast delegate to.
   */
  constructor(type: Int, delegate: Any?) {
    this.type = type;
    this.delegate = delegate;
  }

  /**
   * Always type 1: wraps a flow holding i zeroed counters, which updateTableIds increments by
   * index.
   */
  constructor(i: Int) {
    this.type = 1;
    this.delegate = Flows.create(IntArray(i));
  }

  /**
   * Sets only the type; delegate stays null, so it must be assigned before any method that casts
   * it to a non-null type is called.
   */
  constructor(c: Char, i: Int) {
    this.type = i;
  }

  /**
   * Type 14: wraps a ContentInfo builder made from clipData and i, used by setExtras, setUri,
   * setFlags and buildContentInfo.
   */
  constructor(clipData: ClipData, i: Int) {
    type = 14
    delegate = ContentInfoHelper.newBuilder(clipData, i)
  }

  companion object {
    @JvmStatic
    fun countChunks(itemCount: Int, chunkSize: Int): Int {
      var inChunk = 0;
      var fullChunks = 0;
      for (item in 0..itemCount - 1) {
        inChunk++;
        if (inChunk == chunkSize) {
          fullChunks++;
          inChunk = 0;
        } else if (inChunk > chunkSize) {
          fullChunks++;
          inChunk = 1;
        }
      }
      if (inChunk > 0) {
        return fullChunks + 1;
      }
      return fullChunks;
    }
  }

  /**
   * Type 19: both credential methods look up their provider from this stored activity, while the
   * activity passed to them goes into the platform call itself.
   */
  constructor(context: Activity) {
    this.type = 19
    this.delegate = context
  }

  /**
   * Type 27: wraps the field in a TextFieldAdapter.
   */
  constructor(text: EditText) {
    this.type = 27
    this.delegate = TextFieldAdapter(text)
  }

  /**
   * The argument is not used; the condition holds while the wrapped Cancelable has not been
   * canceled.
   */
  override fun test(o1: Any?): Boolean {
    val value = o1 as Long?
    return !(delegate as Cancelable).isCanceled()
  }

  /**
   * Only type 16 completes a Completer with the value; if set throws, the same Completer is failed
   * with that throwable instead. Every other type counts down the wrapped latch.
   */
  override fun onSuccess(obj: Any?) {
    when (type) {
      16 -> {
        val completer = delegate as Completer
        try {
          completer.set(obj);
        } catch (th: Throwable) {
          completer.setException(th);
        }
        return;
      }
      else -> {
        (delegate as CountDownLatch).countDown()
      }
    }
  }

  /**
   * Always fails the wrapped Completer, whatever the type.
   */
  override fun onFailure(th: Throwable) {
    (delegate as Completer).setException(th);
  }

  /**
   * Like onComplete and the non-16 onSuccess path, this releases the latch; with the count of 1
   * from the type-21 constructor, the first of these calls opens it and later ones have no effect.
   */
  override fun onError(e: Exception?) {
    ((delegate as CountDownLatch)).countDown()
  }

  /**
   * The error is always logged; it reaches the renderer's event dispatcher only when that
   * dispatcher has a handler, and is posted so it runs on the handler's thread rather than the
   * caller's.
   */
  fun onAudioSinkError(e: Exception) {
    Logs.error("MediaCodecAudioRenderer", "Audio sink error", e);
    val dispatcher = (this.delegate as AudioRenderer).eventDispatcher
    val handler = dispatcher.handler
    if (handler != null)
      handler.post(DispatchTask(dispatcher, e, 6));
  }

  override fun onComplete() {
    ((delegate as CountDownLatch)).countDown()
  }

  override fun onReset() {}

  /**
   * The result is not read. Clearing the pending flag and taking the pending call happen together
   * under the state lock; submission happens after the lock is released, and nothing is submitted
   * when the holder has no call.
   */
  override fun onDataReady(o1: Any?) {
    val result = o1 as TaskResult?
    val state = (delegate as RequestOwner).state
    val pendingCall = synchronized(state) {
      state.pending = false;
      (state.holder as ValueHolder).value as PendingCall?
    }
    if (pendingCall == null) {
      return;
    }
    (state.sink as CallSink).submit(pendingCall, 2441);
  }

  /**
   * The three setters and buildContentInfo need the type-14 ContentInfo builder.
   */
  override fun setExtras(bundle_: Bundle?) {
    ContentInfoHelper.setExtras(this.delegate as ContentInfo.Builder, bundle_);
  }

  override fun setUri(uri: Uri?) {
    ContentInfoHelper.setLinkUri(this.delegate as ContentInfo.Builder, uri);
  }

  override fun setFlags(i_: Int) {
    ContentInfoHelper.setFlags(this.delegate as ContentInfo.Builder, i_);
  }

  /**
   * Builds a new ContentInfo on each call and wraps it in a MessageDispatcher inside a
   * ContentPayload.
   */
  override fun buildContentInfo(): ContentPayload {
    return ContentPayload(MessageDispatcher((this.delegate as ContentInfo.Builder).build()))
  }

  /**
   * Reads the window manager's default display on each call and hands it to the helper.
   */
  override fun applyDisplay(helper: FrameTimingHelper) {
    helper.updateRefreshRate((this.delegate as WindowManager).defaultDisplay);
  }

  fun onTrackSelected(events: SessionEvents?) {}
  fun onTrackChanged(events: SessionEvents?) {}

  /**
   * Reports the completed load, then decides whether the new manifest replaces the current one.
   * droppedPeriods counts leading old periods that start before the new first period: old starts
   * 0, 10, 20 and a new first start of 10 give 1.
   */
  override fun onLoadCompleted(loadable: Loadable, loadEndTime: Long, loadDuration: Long) {
    val parsedLoadable = loadable as ParsedLoadable;
    val source = delegate as DashSource;
    val eventInfo = LoadEventInfo();
    source.events.loadCompleted(eventInfo, parsedLoadable.type);
    val newManifest = parsedLoadable.result as StreamManifest;
    val oldManifest = source.manifest;
    // A missing old manifest counts as zero periods, which later selects the first-load path.
    val oldPeriodCount: Int = if ((oldManifest == null)) 0 else oldManifest.periods.size;
    val firstStartTime = newManifest.getPeriod(0).startTime;
    var droppedPeriods = 0;
    while (droppedPeriods < oldPeriodCount && source.manifest.getPeriod(droppedPeriods).startTime < firstStartTime) {
      droppedPeriods++;
    }
    if (newManifest.dynamic) {
      // A dynamic manifest that is out of sync or stale is reloaded instead of being applied.
      var stale = true
      // The new manifest must still hold every old period that was not dropped: with 3 old periods
      // and 1 dropped it needs at least 2, otherwise it is out of sync.
      if (oldPeriodCount - droppedPeriods <= newManifest.periods.size) {
        val expiredPublishTime = source.expiredPublishTime;
        // When expiredPublishTime holds the marker value -9223372036854775807, the publish-time
        // check is skipped and the manifest is accepted.
        if (expiredPublishTime == -9223372036854775807L) {
          source.reloadAttempts = 0;
          stale = false
        } else {
          val publishTime = newManifest.publishTime
          // publishTime is scaled by 1000 before the comparison; a result not above
          // expiredPublishTime marks the manifest stale.
          if (1000L * publishTime > expiredPublishTime) {
            source.reloadAttempts = 0;
            stale = false
          } else {
            Log.w(
                "DashMediaSource",
                "Loaded stale dynamic manifest: " + publishTime + ", " + expiredPublishTime);
          }
        }
      } else {
        Log.w("DashMediaSource", "Loaded out of sync manifest");
      }
      if (stale) {
        // The post-increment compares the count before this attempt with the minimum retry count
        // for the loadable's type, so the delay grows per attempt: 0 for the first reload, 1000
        // for the second, capped at 5000 from the sixth on. Once retries are used up,
        // manifestError is set and the stale manifest is never applied.
        if (source.reloadAttempts++ < source.errorPolicy.minRetryCount(parsedLoadable.type)) {
          val min = Math.min((source.reloadAttempts - 1) * 1000, 5000).toLong()
          source.handler.postDelayed(source.refreshManifestTask, min);
          return;
        }
        source.manifestError = DashManifestStaleException();
        return;
      }
    }
    // From here on source.manifest is the new manifest, which the period-id and time-sync steps
    // below read.
    source.manifest = newManifest;

    val wasPending = source.manifestLoadPending;
    // A static manifest clears the pending flag; a dynamic one keeps whatever was set before.
    source.manifestLoadPending = newManifest.dynamic and wasPending;
    // loadEndTime is the time the load ended and loadDuration is the load duration, so their difference is the time
    // it started.
    source.loadStartTime = loadEndTime - loadDuration;
    source.loadEndTime = loadEndTime;

    synchronized(source.manifestUriLock) {
      // Identity comparison under the lock: the manifest URI is replaced, by the manifest's own
      // location or else the stats source's last URI, only while it is still the same object this
      // load was made with.
      val uriUnchanged = parsedLoadable.spec.uri === source.manifestUri
      if (uriUnchanged) {
        source.manifestUri = source.manifest.location ?: parsedLoadable.statsSource.lastUri
      }
    }

    // A nonzero oldPeriodCount means an earlier manifest existed, so only the period ids shift. Time sync is
    // only resolved for the first manifest loaded.
    if (oldPeriodCount != 0) {
      // Later manifests only move the period id offset by the dropped count; the time offset from
      // the first load is left as it is.
      source.periodIdOffset += droppedPeriods;
      source.processManifest(true);
    } else {
      val current = source.manifest
      // A static first manifest needs no clock sync and is processed at once.
      if (!current.dynamic) {
        source.processManifest(true);
      } else {
        val k = current.timing;
        // Without a timing element the offset is resolved through resolveTimeWithNtp.
        if (k == null) {
          source.resolveTimeWithNtp();
        } else {
          val b = k.scheme
          // Direct schemes carry the time in the value itself: the offset is that parsed time
          // minus the load end time, and a parse failure is logged and processing continues with
          // the offset unchanged.
          if (Utils.areEqual(b, "urn:mpeg:dash:utc:direct:2014") || Utils.areEqual(b, "urn:mpeg:dash:utc:direct:2012")) {
            try {
              source.timeOffset = Utils.parseDateTime(k.value) - source.loadEndTime;
              source.processManifest(true);
            } catch (e: ExceptionFactory) {
              Logs.error("DashMediaSource", "Failed to resolve time offset.", e);
              source.processManifest(true);
            }
          } else if (Utils.areEqual(b, "urn:mpeg:dash:utc:http-iso:2014") || Utils.areEqual(b, "urn:mpeg:dash:utc:http-iso:2012")) {
            // HTTP schemes start a separate load of the timing URI with loadable type 5 and a
            // TimingCallback on the source, then report it as started; this path does not call
            // processManifest.
            val parser = IsoTimeParser();
            val dataSource = source.dataSource;
            val uri = Uri.parse(k.value)
            val timingLoadable = ParsedLoadable(dataSource, uri, 5, parser);
            val callback = TimingCallback(source);
            source.loader.startLoading(timingLoadable, callback, 1);
            source.events.loadStarted(
                LoadEventInfo(timingLoadable.spec),
                timingLoadable.type,
                -1,
                null,
                0,
                null,
                -9223372036854775807L,
                -9223372036854775807L);
          } else if (Utils.areEqual(b, "urn:mpeg:dash:utc:http-xsdate:2014") || Utils.areEqual(b, "urn:mpeg:dash:utc:http-xsdate:2012")) {
            // Same as the ISO branch except that the response is parsed by SwitchParser(28).
            val parser = SwitchParser(28);
            val dataSource = source.dataSource;
            val uri = Uri.parse(k.value)
            val timingLoadable = ParsedLoadable(dataSource, uri, 5, parser);
            val callback = TimingCallback(source);
            source.loader.startLoading(timingLoadable, callback, 1);
            source.events.loadStarted(
                LoadEventInfo(timingLoadable.spec),
                timingLoadable.type,
                -1,
                null,
                0,
                null,
                -9223372036854775807L,
                -9223372036854775807L);
          } else if (Utils.areEqual(b, "urn:mpeg:dash:utc:ntp:2014") || Utils.areEqual(b, "urn:mpeg:dash:utc:ntp:2012")) {
            source.resolveTimeWithNtp();
          } else {
            // Unknown schemes are logged and the manifest is processed with the offset unchanged.
            Logs.error("DashMediaSource", "Failed to resolve time offset.", IOException("Unsupported UTC timing scheme"));
            source.processManifest(true);
          }
        }
      }
    }
  }

  /**
   * Only reports the cancellation for the loadable's type; both times and the flag are ignored and
   * the source state is not changed.
   */
  override fun onLoadCanceled(l: Loadable, l2: Long, l1: Long, z: Boolean) {
    val parsedLoadable = l as ParsedLoadable;
    val source = delegate as DashSource;
    val eventInfo = LoadEventInfo();
    source.events.loadCanceled(
        eventInfo, parsedLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
  }

  /**
   * Four exception types are never retried. Any other error is retried after min((i - 1) * 1000,
   * 5000), unless a DataSourceError with reason 2008 appears in its cause chain: i of 3 gives 2000
   * and any i of 6 or more gives 5000.
   */
  override fun onLoadError(l: Loadable, e: IOException, i: Int): LoadErrorAction {
    val parsedLoadable = l as ParsedLoadable;
    val source = delegate as DashSource;
    val eventInfo = LoadEventInfo();
    // The marker value stays in min exactly when no retry delay was chosen, which the action
    // choice below reads.
    var min: Long = -9223372036854775807L;
    if (e !is ExceptionFactory && e !is FileNotFoundException &&
        e !is BlockedRequestException &&
        e !is UnexpectedLoadException
    ) {
      // Retry unless the cause chain contains a data source error with reason 2008.
      var cause: Throwable? = e;
      while (true) {
        if (cause == null) {
          min = Math.min((i - 1) * 1000, 5000).toLong();
          break;
        }
        if (cause is DataSourceError && cause.reason == 2008) {
          break;
        }
        cause = cause.cause;
      }
    }
    val action: LoadErrorAction = if ((min == -9223372036854775807L)) LoadRunner.DONT_RETRY else LoadErrorAction(0, min, false);
    // The flag sent with the error event is true exactly when no retry is scheduled.
    val z = !action.isRetry();
    source.events.loadError(eventInfo, parsedLoadable.type, e, z);
    return action
  }

  /**
   * All four arguments are ignored; the call reaches the session listener only when one is set.
   */
  override fun C(str: String?, i: Int, str1: String?, z: Boolean) {
    (this.delegate as AdSession).listener?.q0()
  }

  /**
   * UPC-A is EAN-13 with a leading zero, so the text gets a 0 prefix and is encoded as EAN-13 by
   * the type-24 MultiWriter. Any other format, null included, throws IllegalArgumentException
   * naming it.
   */
  override fun encode(str: String?, format: CodeFormat?, enumMap: EnumMap<*, *>?): BitGrid {
    if (format != CodeFormat.UPC_A) {
      throw IllegalArgumentException("Can only encode UPC-A, but got " + format.toString());
    }
    val writer = delegate as MultiWriter

    return writer.encode("0" + str, CodeFormat.EAN_13, enumMap);
  }

  /**
   * Lens facing -1 is rejected before anything is added; accepted values go into the type-2 set in
   * insertion order.
   */
  fun addLensFacing(i: Int) {
    Preconditions.checkArgument("The specified lens facing is invalid.", i != -1);
    (delegate as LinkedHashSet<Any?>).add(LensFacingFilter(i));
  }

  /**
   * The exception must be a CredentialException. The exact message check runs first, so it maps to
   * cancelled whatever the subclass; CreateCancelledException also maps to cancelled with empty
   * details, and everything else gets a code built from the exception's type plus its error
   * message.
   */
  fun onCredentialError(exception: Exception) {
    val credentialException = exception as CredentialException
    val error: PasskeyException
    if ((credentialException.message != null) && credentialException.message!!.equals(
            "Unable to create key during registration"
        )
    ) {
      error =
          PasskeyException("cancelled", credentialException.message, "")
    } else if (credentialException is CreateCancelledException) {
      error =
          PasskeyException("cancelled", credentialException.message, "")
    } else {
      error = PasskeyException(
          "android-unhandled" + credentialException.type, credentialException.message,
          credentialException.errorMessage
      )
    }
    (this.delegate as ExceptionReplier).replyError(
        error
    )
  }

  /**
   * Replies with a one-element list holding the JSON string.
   */
  fun onCredentialResponse(responseJson: String) {
    (this.delegate as ExceptionReplier).reply.reply(arrayListOf<Any?>(responseJson))
  }

  /**
   * Increments, in a new array, each counter whose index is in tableIds and publishes it with
   * compare-and-set. Counters [0, 2, 5] with ids {1, 7} become [0, 3, 5]: ids outside the array
   * are ignored. An empty set returns without touching the flow.
   */
  fun updateTableIds(tableIds: Set<Int>) {
    if (tableIds.isEmpty()) {
      return
    }
    var flow: MutableFlow
    var expected: Any?
    var updated: IntArray
    // Retries until the counters are swapped in without a concurrent change.
    do {
      flow = this.delegate as MutableFlow
      expected = flow.current()
      val counters: IntArray = expected as IntArray
      val length = counters.size
      // Building a fresh array leaves the current one untouched, so the compare-and-set still
      // compares against the value that was read.
      updated = IntArray(length)
      for (i in 0 until length) {
        updated[i] = if (tableIds.contains(i)) counters[i] + 1 else counters[i]
      }
      if (expected == null) {
        expected = NullValue.NULL;
      }
    } while (!flow.compareAndSet(expected, updated));
  }

  /**
   * Does nothing when the view has no delegate; a RemoteException from the call is logged and not
   * rethrown.
   */
  fun clearMediaContent() {
    val adViewDelegate = (this.delegate as NativeAdView).s
    if (adViewDelegate != null) {
      try {
        adViewDelegate.f2(null);
      } catch (e: RemoteException) {
        AdLogger.error("Unable to call setMediaContent on delegate", e);
      }
    }
  }

  /**
   * Each getter reads the wrapped ScanRecord directly; the structured getters below copy its
   * nested record into value objects and return null when it is absent.
   */
  override fun getFormat(): Int {
    return (this.delegate as ScanRecord).format;
  }

  override fun getValueType(): Int {
    return (this.delegate as ScanRecord).valueType
  }

  override fun getRawText(): String? {
    return (this.delegate as ScanRecord).rawValue
  }

  override fun getDisplayValue(): String? {
    return (this.delegate as ScanRecord).displayValue
  }

  override fun getCorners(): Array<Point?>? {
    return (this.delegate as ScanRecord).cornerPoints
  }

  override fun getBoundingRect(): Rect? {
    val corners = (this.delegate as ScanRecord).cornerPoints
    if (corners != null) {
      // The rect starts inverted, so the first point sets all four edges: corners (2, 5) and (8,
      // 1) give left 2, top 1, right 8, bottom 5. An empty array returns the inverted rect
      // unchanged, and a null point throws.
      val rect = Rect(kotlin.Int.MAX_VALUE, kotlin.Int.MAX_VALUE, kotlin.Int.MIN_VALUE, kotlin.Int.MIN_VALUE)
      for (point in corners) {
        rect.left = kotlin.math.min(rect.left.toDouble(), point!!.x.toDouble()).toInt()
        rect.right = kotlin.math.max(rect.right.toDouble(), point.x.toDouble()).toInt()
        rect.top = kotlin.math.min(rect.top.toDouble(), point.y.toDouble()).toInt()
        rect.bottom = kotlin.math.max(rect.bottom.toDouble(), point.y.toDouble()).toInt()
      }
      return rect
    }
    return null
  }

  override fun getEmail(): EmailValue? {
    val email = (this.delegate as ScanRecord).email
    return if (email == null) null else EmailValue(
        email.type,
        email.address, email.subject,
        email.body
    )
  }

  override fun getPhone(): PhoneValue? {
    val phone = (this.delegate as ScanRecord).phone
    return if ((phone == null)) null else PhoneValue(phone.number, phone.type)
  }

  override fun getDriverLicense(): LicenseValue? {
    val license = (this.delegate as ScanRecord).driverLicense
    return if ((license == null)) null else LicenseValue(
        license.documentType,
        license.firstName, license.middleName, license.lastName, license.gender, license.addressStreet,
        license.addressCity, license.addressState, license.addressZip, license.licenseNumber, license.issueDate, license.expiryDate,
        license.birthDate, license.issuingCountry
    )
  }

  override fun getUrl(): Descriptor? {
    val bookmark = (this.delegate as ScanRecord).url
    // The leading constant 2 sets this descriptor apart from the SMS one, which uses 1.
    return if ((bookmark == null)) null else Descriptor(2, bookmark.title, bookmark.url)
  }

  fun getError(): SessionError? {
    return this.delegate as SessionError?;
  }

  override fun getGeoPoint(): GeoValue? {
    val geoPoint = (this.delegate as ScanRecord).geoPoint
    return if ((geoPoint == null)) null else GeoValue(geoPoint.latitude, geoPoint.longitude)
  }

  override fun getCalendarEvent(): CompositeValue? {
    val event = (this.delegate as ScanRecord).calendarEvent
    var end: DateTimeValue? = null
    if (event != null) {
      val startRecord = event.start
      // Start and end are converted independently from their raw values, so either can be null
      // while the event's other fields pass through unchanged.
      val start: DateTimeValue? = if (startRecord == null) null else DateTimeValue(startRecord.rawValue, 0)
      val endRecord = event.end
      if (endRecord != null) {
        end = DateTimeValue(endRecord.rawValue, 0)
      }
      return CompositeValue(event.summary, event.description, event.location, event.organizer, event.status, start, end, 2)
    }
    return null
  }

  override fun getWifi(): WifiValue? {
    val wifi = (this.delegate as ScanRecord).wifi
    return wifi?.let { WifiValue(it.encryptionType, it.ssid, it.password) }
  }

  override fun getSms(): Descriptor? {
    val sms = (this.delegate as ScanRecord).sms
    return if ((sms == null)) null else Descriptor(1, sms.message, sms.number)
  }

  fun getTrackType(): Int {
    return 1
  }

  override fun getData(): ByteArray? {
    return (this.delegate as ScanRecord).rawBytes;
  }

  fun getPluginUuid(): UUID {
    return MediaIds.DEFAULT_UUID
  }

  override fun getContactInfo(): CompositeValue? {
    val contact = (this.delegate as ScanRecord).contactInfo
    if (contact != null) {
      var a: CompositeValue? = null
      val name = contact.name
      if (name != null) {
        a = CompositeValue(
            name.formattedName, name.pronunciation,
            name.prefix, name.firstName, name.middleName,
            name.lastName,
            name.suffix, 4
        )
      }
      // Null entries in the phone, email and address arrays are skipped; a missing name gives a
      // null name value, missing arrays give empty lists, and the URL array is wrapped as a
      // fixed-size list view.
      val arrayList = ArrayList<PhoneValue>()
      val phones = contact.phones
      if (phones != null) {
        for (phone in phones) {
          if (phone != null) {
            arrayList.add(PhoneValue(phone.number, phone.type))
          }
        }
      }
      val arrayList2 = ArrayList<EmailValue>()
      val emails = contact.emails
      if (emails != null) {
        for (email in emails) {
          if (email != null) {
            arrayList2.add(EmailValue(email.type, email.address, email.subject, email.body))
          }
        }
      }

      val urls = contact.urls
      val w: List<String> = if (urls != null) {
        Arrays.asList<String>(*urls)
      } else {
        ArrayList()
      }
      val arrayList3 = ArrayList<AddressValue>()
      val addresses = contact.addresses
      if (addresses != null) {
        for (address in addresses) {
          if (address != null) {
            arrayList3.add(AddressValue(address.type, address.lines))
          }
        }
      }
      return CompositeValue(a, contact.organization, contact.title, arrayList, arrayList2, w, arrayList3, 3)
    }

    return null
  }

  /**
   * Calls the provider, then returns a new ComponentFactory(8) on each call.
   */
  override fun get(): Any {
    (this.delegate as ValueProvider).get()
    return ComponentFactory(8)
  }

  /**
   * Requests a banner with the loader's ad config and an empty Bundle; a NullPointerException
   * while building or starting the request is handed to RM.l, whose result is returned in place of
   * the started future.
   */
  override fun a_3(): AdFuture {
    val loader = delegate as BannerLoader
    var future: AdFuture
    try {
      future = loader.buildRequest(loader.adConfig, null, AdFormat.BANNER.name, null, null, Bundle()).task.start() as AdFuture
    } catch (e: NullPointerException) {
      future = RM.l(e)
    }
    return future
  }

  /**
   * Taking and clearing the pending value happen in one atomic step under the lock, so each
   * pending value is applied at most once; applyUpdate runs only when that value is non-null and
   * differs from the current value.
   */
  fun releaseCounter() {
    val holder = this.delegate as PendingValueHolder
    synchronized((holder.pending)) {
      val pendingValue = holder.pending.getAndSet(null) as Int?
      if (pendingValue != null && pendingValue != holder.currentValue()) {
        holder.applyUpdate()
      }
    }
  }

  // The wrapped flow never completes, so this only returns by throwing.
  suspend fun collectValues(collector: ValueCollector): Nothing {
    (delegate as MutableFlow).collect(collector)
  }

  /**
   * Builds a timed operator in seconds on the wrapped holder's scheduler and maps its result with
   * StepFunction(3); the null checks run first, so a missing scheduler fails with the message
   * scheduler is null before any operator exists.
   */
  override fun timeoutSingle(source: SourceStream): ResultStream {
    val unit = TimeUnit.SECONDS
    val scheduler = (delegate as SchedulerHolder).scheduler;
    NullChecks.requireNonNull("unit is null", unit)
    NullChecks.requireNonNull("scheduler is null", scheduler)
    return TimedOperator(source, unit, scheduler, 0).map(StepFunction(3))
  }

  fun getCredentialAsync(
      activity: Activity,
      requestInfo: GetRequest,
      signal: Cancellation?,
      reply: MessageDispatcher
  ) {
    // The provider comes from the stored type-19 activity; a missing provider and a provider
    // without a credential manager are reported to reply as distinct exceptions and end the call.
    val credentialManagerProvider = ProviderLookup.find(this.delegate as Activity?)
    if (credentialManagerProvider == null) {
      reply.onError(
          GetConfigurationException(
              "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION",
              "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"
          )
      )
      return
    }
    val credentialManager = credentialManagerProvider.credentialManager
    if (credentialManager == null) {
      reply.onError(
          GetUnsupportedException(
              "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION",
              "Your device doesn't support credential manager"
          )
      )
      return
    }

    val cb = CredentialResultCallback(reply, credentialManagerProvider)
    CredentialCalls.prepareGet()
    // The three preferences are always sent as false, false and null.
    val options = Bundle()
    options.putBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IDENTITY_DOC_UI", false)
    options.putBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", false)
    options.putParcelable("androidx.credentials.BUNDLE_KEY_PREFER_UI_BRANDING_COMPONENT_NAME", null)
    val builder = CredentialCalls.newGetRequestBuilder(options)
    // Each request option becomes one platform option carrying its type, request data and allowed
    // providers, added in list order.
    for (option in requestInfo.options as List<RequestOption>) {
      CredentialCalls.prepareOption()
      CredentialCalls.addOption(
          builder,
          CredentialCalls.optionBuilder(CredentialCalls.newOption(option.type, option.requestData))
              .setAllowedProviders(option.allowedProviders).build()
      )
    }
    val getRequest = builder.build()

    // The result and any failure arrive through cb; signal, which may be null, is passed through
    // unchanged.
    CredentialCalls.getCredential(
        credentialManager, activity, getRequest,
        signal, cb
    )
  }

  fun createCredentialAsync(
      activity: Activity,
      request: CredentialCreateRequest,
      signal: Cancellation?,
      callback: TypedDelegate
  ) {
    // Same provider checks as getCredentialAsync, but failures go to callback.onCredentialError,
    // which maps them to passkey errors.
    val credentialManagerProvider = ProviderLookup.find(this.delegate as Activity?)
    if (credentialManagerProvider == null) {
      callback.onCredentialError(
          CreateConfigurationException(
              "androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION",
              "createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"
          )
      )
      return
    }
    val credentialManager = credentialManagerProvider.credentialManager
    if (credentialManager == null) {
      callback.onCredentialError(
          CreateUnsupportedException(
              "androidx.credentials.TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION",
              "Your device doesn't support credential manager"
          )
      )
      return
    }

    val cb = CredentialResultCallback(callback, request, credentialManagerProvider)

    CredentialCalls.prepareCreate()
    val userInfo = request.displayInfo as DisplayInfo
    val displayInfos = Bundle()
    // The user id is always put; display name and default provider are added only when non-empty,
    // as TextUtils.isEmpty treats null and empty strings alike.
    displayInfos.putCharSequence(
        "androidx.credentials.BUNDLE_KEY_USER_ID",
        userInfo.userId
    )
    val userDisplayName: String? = userInfo.userDisplayName
    if (!TextUtils.isEmpty(userDisplayName)) {
      displayInfos.putCharSequence(
          "androidx.credentials.BUNDLE_KEY_USER_DISPLAY_NAME",
          userDisplayName
      )
    }
    val defaultProvider: String? = userInfo.defaultProvider
    if (!TextUtils.isEmpty(defaultProvider)) {
      displayInfos.putString(
          "androidx.credentials.BUNDLE_KEY_DEFAULT_PROVIDER",
          defaultProvider
      )
    }
    val icon: Icon =
        Icon.createWithResource(activity, R.drawable.ic_credential_type)
    displayInfos.putParcelable(
        "androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON",
        icon
    )
    val data = request.credentialData as Bundle

    // The display info is written into the request's own credential data bundle, so that bundle is
    // changed by this call.
    data.putBundle(
        "androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO", displayInfos
    )
    val requestBuilder = CredentialCalls.createBuilder(
        data, request.candidateQueryData as Bundle
    )
    val createCredentialRequestBuilder =
        CredentialCalls.finishBuilder(CredentialCalls.configureBuilder(requestBuilder))
    // The origin is applied only when present.
    val origin = request.origin as String?
    if (origin != null) {
      CredentialCalls.applyOrigin(createCredentialRequestBuilder, origin)
    }
    val createRequest = createCredentialRequestBuilder.build()

    CredentialCalls.createCredential(
        credentialManager, activity, createRequest,
        signal, cb
    )
  }
}
