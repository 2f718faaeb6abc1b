/*
 * Serves many unrelated callback interfaces from one class, choosing its behaviour by the integer
 * kind and by casting the shared target field to whatever type each role expects. Each constructor
 * fixes a kind and stores the object that later calls work on, such as an event logger, database
 * helper, barcode data, content info, overlay plugin, request parameters or task client. Callers
 * must only invoke the methods that match the target they supplied, because every method casts
 * target without checking, and a mismatch throws at the cast. The only mutable state is target,
 * which some constructors replace after delegating to the primary one.
 */
package app.dispatch

import adsconfig.AdsFlags
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.webkit.WebView
import api.RemoteCall
import apiexceptions.ApiError
import app.bridge.AppSetIdClient
import app.bridge.PortWrapper
import app.callbacks.Cancellation
import app.callbacks.MappingFunction
import app.callbacks.PeerFactory
import app.passkeys.ExceptionReplierAlt
import app.passkeys.PasskeyException
import audio.AudioSource
import barcode.Address
import barcode.CalendarDateTime
import barcode.DriverLicense
import barcode.Email
import barcode.GeoPoint
import barcode.Phone
import barcode.WiFi
import binder.BinderCallback
import binder.BinderClient
import binder.BinderContext
import binder.BinderServiceProxy
import binder.ParcelCodec
import checks.Preconditions
import client.ParcelWriter
import client.ResultCallbackBinder
import client.ServiceClient
import client.ServiceProxy
import com.google.android.gms.internal.ads.Av
import com.google.android.gms.internal.ads.L9
import com.google.android.gms.internal.ads.Oq
import com.google.android.gms.internal.ads.fA
import com.google.android.gms.internal.ads.gE
import com.google.android.gms.internal.ads.ht
import com.google.android.gms.internal.ads.kD
import com.google.android.gms.internal.ads.ll
import com.google.android.gms.internal.ads.vd
import common.BarcodeRecord
import compat.Delegate
import concurrent.Completer
import concurrent.Resolver
import config.ConfigBundle
import config.ConfigOptions
import config.ConfigSource
import content.ContentInfoView
import credentials.CancelledError
import credentials.CredentialError
import credentials.NoCredentialError
import details.DetailsBuilder
import disposables.CancellableDisposable
import disposables.Disposables
import driver.SupportConnection
import events.EventLogger
import futures.FutureCallback
import futures.ListFuture
import helper.OpenHelper
import inputcontent.FrameworkContentInfo
import java.lang.reflect.InvocationHandler
import java.util.Arrays
import java.util.Objects
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import location.KeyedEvent
import location.LocationModeSource
import location.ModeChangeReceiver
import logging.LogEventBuilder
import modules.ModuleAvailability
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.json.JSONException
import org.json.JSONObject
import overlay.OverlayPlugin
import params.RequestParams
import query.QueryResult
import reactive.CreateEmitter
import reactive.MappedSource
import requests.ServiceRequest
import sdk.SdkContext
import sdk.SdkFeatures
import shared.BarcodeData
import shared.EventDetails
import shared.LogEventFactory
import shared.Logs
import shared.ModuleType
import shared.ScannerOptions
import shared.TaskUtils
import sources.OnSubscribe
import sqlite.Connection
import sqlite.ConnectionFactory
import streams.Observable
import streams.Predicate
import streams.Source
import streams.Transformer
import tasks.Continuation
import tasks.Task
import tasks.TaskSource
import telemetry.LogEvent
import textdata.TextPair
import vision.BarcodeSource
import webmessage.WebMessageData
import work.PendingAction

/**
 * kind is only read by onSuccess, onFailure, accept and toString, and by the kind-only
 * constructor. target is typed Any? because each role stores a different type, and it stays var so
 * secondary constructors and callers can set it after construction.
 */
open class MessageDispatcher(val kind: Int, var target: Any?) :
    WebMessageListenerBoundaryInterface, FutureCallback, Predicate, Continuation, ConnectionFactory,
    RemoteCall, OnSubscribe, Transformer, LogEventFactory, BarcodeSource, ContentInfoView, Resolver, kD {

    /**
     * flag is ignored. target starts null, so the methods that cast it to a non-null type throw
     * until a value is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * context is not used. Kind 6 selects the binder branch in accept, which sends params as the
     * request payload.
     */
    constructor(context: BinderContext, params: RequestParams) : this(
        6,
        params
    )

    /**
     * requireNonNull makes a null plugin fail at construction time rather than at the first
     * overlay event.
     */
    constructor(plugin: OverlayPlugin) : this(
        22,
        Objects.requireNonNull(plugin)
    )

    /** Kind 24 holds a fresh task, 27 a counter, any other kind the access token preferences. */
    constructor(kind: Int) : this(kind, null) {
        // This runs after the primary constructor has set target to null. For example,
        // MessageDispatcher(27) ends with a counter starting at 0, while MessageDispatcher(0) or
        // any other unlisted kind opens the private access-token preferences file through the
        // application context.
        when (kind) {
            24 -> target = Task()
            27 -> target = AtomicInteger(0)
            else -> {
                val sharedPreferences: SharedPreferences = SdkContext.applicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
                target = sharedPreferences
            }
        }
    }

    /**
     * Kind 5 stores the helper that open uses to reach its writable database.
     */
    constructor(openHelper: OpenHelper) : this(
        5,
        openHelper
    )

    /**
     * Kind 20 wraps a new EventLogger with a null name. The next constructor passes a
     * caller-chosen name instead, and both feed logEvent.
     */
    constructor(context: Context) : this(
        20,
        EventLogger(context, null)
    )

    constructor(context: Context, name: String?) : this(
        20,
        EventLogger(context, name)
    )

    /** Drag & drop: wraps the content in the framework type on API 25 and later. */
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) : this(21, null) {
        // N_MR1 is API 25. Below it, a Delegate built with tag 14 and a false flag carries the
        // same uri, description and link uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            target = FrameworkContentInfo(uri, description, linkUri)
        } else {
            target = Delegate(14, uri, description, linkUri, false)
        }
    }

    /** Drag & drop: captures the content info. */
    constructor(info: ContentInfo) : this(
        15,
        info
    )

    private fun ignoreFailure(e: Throwable) {}

    /** Builds the config object; only an empty map is accepted. */
    fun buildConfig(): ConfigBundle {
        // The check below throws IllegalArgumentException before the bundle is filled, so any
        // returned bundle holds an empty value map and a default ConfigOptions.
        val entries = (target as ConfigSource).entries()
        val options = ConfigOptions()
        val bundle = ConfigBundle()
        if (!entries.isEmpty()) {
            throw IllegalArgumentException()
        }
        bundle.values = entries
        bundle.options = options
        return bundle
    }

    fun logEvent(parameters: Bundle?, eventName: String?) {
        // The feature gate is read on every call. When logging is disabled, the event is dropped
        // rather than queued.
        if (SdkFeatures.isLoggingEnabled()) {
            (target as EventLogger).logEvent(parameters, eventName)
        }
    }

    fun onError(e: Exception) {
        // A non-CredentialError exception throws at this cast before anything is logged or
        // replied.
        val error = e as CredentialError
        Log.e("MessageHandler", "onError called", error)
        // The exact message text is tested first, so an error carrying that text is reported as
        // "cancelled" whatever its subclass. Only the fallback passes errorMessage through, and it
        // appends the type to its code: a type of "X" gives "android-unhandled: X".
        val reply = if (error.message == "None of the allowed credentials can be authenticated") {
            PasskeyException("cancelled", error.message, "")
        } else if (error is CancelledError) {
            PasskeyException("cancelled", error.message, "")
        } else if (error is NoCredentialError) {
            PasskeyException("android-no-credential", error.message, "")
        } else {
            PasskeyException("android-unhandled: " + error.type, error.message, error.errorMessage)
        }
        (target as ExceptionReplierAlt).replyError(reply)
    }

    /**
     * The response JSON is sent as the only element of the reply argument list, with no parsing
     * here.
     */
    fun onCredentialResponse(responseJson: String) {
        (target as ExceptionReplierAlt).reply.reply(arrayListOf<Any?>(responseJson))
    }

    fun setPaymentRequestEnabled(enabled: Boolean) {
        (target as WebSettingsBoundaryInterface).setPaymentRequestEnabled(enabled)
    }

    fun onOverlayEvent(event: fA) {
        val plugin = target as OverlayPlugin
        val token = event.b
        // A token is only stored when it is non-empty and the ads flag read from L9.Vc is false.
        // Otherwise the plugin keeps its previous token.
        if (!TextUtils.isEmpty(token)) {
            if (!(AdsFlags.instance.reader.get(L9.Vc) as Boolean)) {
                plugin.sessionToken = token
            }
        }
        val code = event.a
        // Codes 8152, 8153 and 8155 forward named events with empty argument maps. Code 8157
        // resets the token, pending result and open state without notifying the plugin. Any other
        // code is ignored.
        when (code) {
            8152 -> plugin.invoke("onLMDOverlayOpened", HashMap<String, Any?>())
            8153 -> plugin.invoke("onLMDOverlayClicked", HashMap<String, Any?>())
            8155 -> plugin.invoke("onLMDOverlayClose", HashMap<String, Any?>())
            8157 -> {
                plugin.sessionToken = null
                plugin.pendingResult = null
                plugin.isOpen = false
            }
            // The failure code is forwarded as a string, so 8161 becomes the map {"error":
            // "8161"}.
            8160, 8161, 8162 -> {
                val arguments = HashMap<String, Any?>()
                arguments["error"] = code.toString()
                plugin.invoke("onLMDOverlayFailedToOpen", arguments)
            }
            else -> {}
        }
    }

    override fun createLogEvent(): LogEvent {
        val builder = LogEventBuilder()
        // The module type is thick when the module is bundled and thin otherwise. The scanner
        // options stored in target become the event details.
        builder.moduleType = if (ModuleAvailability.isBundled()) ModuleType.TYPE_THICK else ModuleType.TYPE_THIN
        val detailsBuilder = DetailsBuilder(17, false)
        detailsBuilder.options = target as ScannerOptions
        builder.details = EventDetails(detailsBuilder)
        return LogEvent(builder, 0)
    }

    override fun open(fileName: String): Connection {
        // fileName is ignored. Every call wraps the same helper's writable database, so all names
        // open one database.
        return SupportConnection((target as OpenHelper).getWritableDatabase())
    }

    override fun getPhone(): Phone? {
        // Each barcode getter copies a field of the stored BarcodeData into the public type and
        // returns null when that field is absent.
        val phone = (target as BarcodeData).phone
        if (phone != null) {
            return Phone(phone.number, phone.type)
        }
        return null
    }

    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun getDriverLicense(): DriverLicense? {
        val license = (target as BarcodeData).driverLicense
        if (license == null) {
            return null
        }
        return DriverLicense(
            license.documentType, license.firstName, license.middleName, license.lastName,
            license.gender, license.addressStreet, license.addressCity, license.addressState,
            license.addressZip, license.licenseNumber, license.issueDate, license.expiryDate,
            license.birthDate, license.issuingCountry
        )
    }

    /** Smallest rectangle holding all corner points. */
    override fun getBoundingBox(): Rect? {
        // For corners (10,20), (30,5) and (15,40), the loop gives left 10, top 5, right 30 and
        // bottom 40, which is Rect(10, 5, 30, 40).
        val barcode = target as BarcodeData
        if (barcode.cornerPoints != null) {
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var right = Int.MIN_VALUE
            var bottom = Int.MIN_VALUE
            for (i in barcode.cornerPoints.indices) {
                val point = barcode.cornerPoints[i]
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    override fun getRawValue(): String? {
        return (target as BarcodeData).rawValue
    }

    /**
     * These are the WebView support-library features this listener reports, namely message
     * listeners and array-buffer payloads.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    override fun getUrl(): TextPair? {
        val url = (target as BarcodeData).url
        if (url != null) {
            // The url maps to TextPair tag 2 holding title then url, while getSms uses tag 1
            // holding message then phone number.
            return TextPair(2, url.title, url.url)
        }
        return null
    }

    override fun getFormat(): Int {
        return (target as BarcodeData).format
    }

    override fun getCalendarEvent(): BarcodeRecord? {
        val event = (target as BarcodeData).calendarEvent
        var end: CalendarDateTime? = null
        if (event == null) {
            return null
        }
        val startData = event.start
        // Start and end are converted separately, so either may be missing and stay null while the
        // other is set. Each is rebuilt from its raw value with a 0 second argument.
        val start = if (startData == null) null else CalendarDateTime(startData.rawValue, 0)
        val endData = event.end
        if (endData != null) {
            end = CalendarDateTime(endData.rawValue, 0)
        }
        // The trailing int differs per record: 2 here, 3 for contact records and 4 for contact
        // names.
        return BarcodeRecord(
            event.summary, event.description, event.location, event.organizer, event.status, start, end, 2
        )
    }

    override fun getValueType(): Int {
        return (target as BarcodeData).valueType
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun getSms(): TextPair? {
        val sms = (target as BarcodeData).sms
        if (sms != null) {
            return TextPair(1, sms.message, sms.phoneNumber)
        }
        return null
    }

    override fun getContactInfo(): BarcodeRecord? {
        val contact = (target as BarcodeData).contactInfo
        var name: BarcodeRecord? = null
        if (contact == null) {
            return null
        }
        val nameData = contact.name
        if (nameData != null) {
            name = BarcodeRecord(
                nameData.formattedName, nameData.pronunciation, nameData.prefix, nameData.first,
                nameData.middle, nameData.last, nameData.suffix, 4
            )
        }
        // Null arrays become empty lists, and null entries inside arrays are skipped. Two phones
        // with one null entry therefore yield a one-element list.
        val phones = ArrayList<Phone>()
        val phoneData = contact.phones
        if (phoneData != null) {
            for (i in phoneData.indices) {
                val phone = phoneData[i]
                if (phone != null) {
                    phones.add(Phone(phone.number, phone.type))
                }
            }
        }
        val emails = ArrayList<Email>()
        val emailData = contact.emails
        if (emailData != null) {
            for (i in emailData.indices) {
                val email = emailData[i]
                if (email != null) {
                    emails.add(Email(email.type, email.address, email.subject, email.body))
                }
            }
        }
        val urlData = contact.urls
        // Arrays.asList returns a fixed-size list backed by the urls array, while the other lists
        // here are growable ArrayLists.
        val urls = if (urlData != null) Arrays.asList(*urlData) else ArrayList<String>()
        val addresses = ArrayList<Address>()
        val addressData = contact.addresses
        if (addressData != null) {
            for (i in addressData.indices) {
                val address = addressData[i]
                if (address != null) {
                    addresses.add(Address(address.type, address.lines))
                }
            }
        }
        return BarcodeRecord(
            name, contact.organization, contact.title, phones, emails, urls, addresses, 3
        )
    }

    override fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun getDisplayValue(): String? {
        return (target as BarcodeData).displayValue
    }

    override fun getRawBytes(): ByteArray? {
        return (target as BarcodeData).rawBytes
    }

    override fun getCornerPoints(): Array<Point>? {
        return (target as BarcodeData).cornerPoints
    }

    override fun getEmail(): Email? {
        val email = (target as BarcodeData).email
        if (email != null) {
            return Email(email.type, email.address, email.subject, email.body)
        }
        return null
    }

    override fun getGeoPoint(): GeoPoint? {
        val geoPoint = (target as BarcodeData).geoPoint
        if (geoPoint != null) {
            return GeoPoint(geoPoint.lat, geoPoint.lng)
        }
        return null
    }

    override fun getWifi(): WiFi? {
        val wifi = (target as BarcodeData).wifi
        if (wifi != null) {
            return WiFi(wifi.encryptionType, wifi.ssid, wifi.password)
        }
        return null
    }

    override fun onPostMessage(
        webView: WebView,
        webMessage: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        jsReplyProxy: InvocationHandler
    ) {
        // The framework delivers the message, ports and reply proxy as InvocationHandlers, and
        // they are cast to boundary interfaces before use.
        val webMessageBoundaryInterface =
            BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessageBoundaryInterface::class.java,
                webMessage
            )
        val ports = webMessageBoundaryInterface.getPorts()

        // Each transferred port is wrapped in its own PortWrapper, keeping the port order.
        val portArray = arrayOfNulls<PortWrapper>(ports.size)
        for (i in ports.indices) {
            val port = PortWrapper('\u0000', 22)
            port.port = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessagePortBoundaryInterface::class.java,
                ports[i]
            )
            portArray[i] = port
        }

        val message: WebMessageData?
        if (WebViewFeatures.MESSAGE_PAYLOAD.isSupported()) {
            val payload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessagePayloadBoundaryInterface::class.java,
                webMessageBoundaryInterface.getMessagePayload()
            )
            val type = payload.getType()
            if (type != 0) {
                if (type != 1) {
                    message = null
                } else {
                    val arrayBuffer = payload.getAsArrayBuffer()
                    val arrayMessage = WebMessageData()
                    Objects.requireNonNull(arrayBuffer)
                    arrayMessage.data = null
                    arrayMessage.type = 1
                    message = arrayMessage
                }
            } else {
                message = WebMessageData(payload.getAsString())
            }
        } else {
            message = WebMessageData(webMessageBoundaryInterface.getData())
        }
        // Messages with unsupported payload types end here without a reply or an error.
        if (message == null) return

        val jsReplyProxyBoundaryInterface =
            BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                JsReplyProxyBoundaryInterface::class.java,
                jsReplyProxy
            )
        // The peer is obtained through the reply proxy, with PeerFactory supplying it when the
        // proxy has none.
        val peer = jsReplyProxyBoundaryInterface.getOrCreatePeer(
            PeerFactory(1, jsReplyProxyBoundaryInterface)
        ) as JsReplyPeer

        val service = target as ht
        val type = message.type
        // Only string messages reach JSON parsing. An array-buffer message throws
        // IllegalStateException here instead of being ignored.
        if (type != 0) {
            throw IllegalStateException(
                StringBuilder("Wrong data accessor type detected. ")
                    .append(if (type != 0) (if (type != 1) "Unknown" else "ArrayBuffer") else "String")
                    .append(" expected, but got ")
                    .append("String")
                    .toString()
            )
        }
        try {
            // The expected shape is {"method": ..., "data": {"adSessionId": ...}}. A missing key
            // or malformed JSON throws JSONException, which is logged and swallowed.
            val jsonObject = JSONObject(message.data)
            val method = jsonObject.getString("method")
            val sessionId = jsonObject.getJSONObject("data").getString("adSessionId")
            val registry = service.s as Av
            // "startSession" hands the id to the registry. "finishSession" calls c() on the stored
            // session and then removes it, so the session is not dropped before c() runs. An
            // unknown id or method has no effect.
            if (method == "startSession") {
                registry.a(sessionId)
                return
            }
            if (method == "finishSession") {
                val sessions = registry.d
                val session = sessions.get(sessionId)
                if (session != null) {
                    session.c()
                    sessions.remove(sessionId)
                    return
                }
                return
            }
        } catch (e: JSONException) {
            vd.i(e, "Error parsing JS message in JavaScriptSessionService.")
        }
    }

    override fun onSuccess(result: Any?) {
        // For kind 2, success runs the pending action. Other kinds treat target as an audio source
        // and log its hash in hex, so a hash of 255 prints "0xff".
        if (kind == 2) {
            (target as PendingAction).run()
            return
        }
        Logs.debug("Recorder", String.format("Released audio source successfully: 0x%x", (target as AudioSource).hashCode()))
    }

    override fun onFailure(throwable: Throwable) {
        // For kind 2, failures are ignored. Other kinds only log, and the throwable itself is
        // neither logged nor rethrown.
        if (kind == 2) return
        Logs.debug("Recorder", String.format("An error occurred while attempting to release audio source: 0x%x", (target as AudioSource).hashCode()))
    }

    override fun test(event: Any?): Boolean {
        // An event passes when its key equals the stored UUID. A null target never matches,
        // because a non-null key never equals null.
        return ((event as KeyedEvent).key as UUID).equals(target as UUID?)
    }

    override fun accept(client: Any?, source: Any?) {
        // Kind 6 writes the interface token, then the callback binder, then params, and makes a
        // two-way transact with code 2. The receiving side reads in this order, so reordering the
        // writes would break the call.
        if (kind == 6) {
            val binderClient = client as BinderClient
            val taskSource = source as TaskSource
            val callback = BinderCallback(0, taskSource)
            val proxy = binderClient.getService() as BinderServiceProxy
            val params = target as RequestParams

            val outParcel = Parcel.obtain()
            outParcel.writeInterfaceToken(proxy.descriptor)
            outParcel.writeStrongBinder(callback)
            ParcelCodec.writeParcelable(outParcel, params)
            proxy.transact(outParcel, 2)
            return
        }
        // The other path writes the request, then the callback binder, then a null string, and
        // sends a one-way transaction with code 63. In both paths the callback binder is built
        // around taskSource so the remote reply can complete the caller's task.
        val taskSource = source as TaskSource
        val serviceClient = client as ServiceClient
        val request = target as ServiceRequest
        val proxy = serviceClient.getService() as ServiceProxy

        val callback = ResultCallbackBinder(0, taskSource)
        val outParcel = proxy.obtainData()
        ParcelWriter.writeParcelable(outParcel, request)
        outParcel.writeStrongBinder(callback)
        outParcel.writeString(null)
        proxy.transactOneway(outParcel, 63)
    }

    override fun attachCompleter(completer: Completer): Any {
        val future = target as ListFuture
        // Attaching a second completer fails this state check, so a future can only be completed
        // through one completer.
        Preconditions.checkState("The result can only set once!", future.completer == null)
        future.completer = completer
        return "ListFuture[$this]"
    }

    /** Watches location mode changes and emits the current state first. */
    override fun subscribe(emitter: CreateEmitter) {
        val source = target as LocationModeSource
        val enabled = source.settings.isLocationEnabled()
        val receiver = ModeChangeReceiver(this, emitter)
        // The current state is emitted before the receiver is registered, so subscribers get an
        // initial value even if no broadcast ever arrives.
        emitter.onNext(enabled)
        val filter = IntentFilter("android.location.MODE_CHANGED")
        source.context.registerReceiver(receiver, filter)
        val cancellation = Cancellation(this, 2, receiver)
        // The Cancellation holding the receiver becomes the emitter's disposable, so disposing the
        // subscription runs it.
        Disposables.replace(emitter, CancellableDisposable(cancellation))
    }

    override fun apply(upstream: Observable): Source {
        // Upstream items are mapped through a MappingFunction tagged 4 that refers back to this
        // dispatcher.
        val mapper = MappingFunction(4, this)
        return MappedSource(upstream, mapper, 2)
    }

    /** Falls back to the second client or maps known App Set error codes to readable failures. */
    override fun then(task: Task): Any? {
        var result = task
        val client = target as AppSetIdClient
        // Successful and canceled tasks pass through unchanged, as do failures that are not
        // ApiError.
        if (!result.isSuccessful() && !result.canceled) {
            val e = result.getException()
            if (e is ApiError) {
                val code = e.status.statusCode
                // Codes 43001, 43002, 43003 and 17 retry through the fallback client, so a status
                // of 43002 returns the fallback's task. Code 43000 and code 15 become readable
                // failures, and any other code keeps the original failed task.
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        result = TaskUtils.forException(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    } else if (code == 15) {
                        result = TaskUtils.forException(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    result = (client.fallback as Delegate).request()
                }
            }
        }
        return result
    }

    override fun l(value: Any?) {
        val ads = target as ll
        val result = value as QueryResult
        // Results and errors both lock on the target before calling u1, so the two callbacks never
        // deliver into it at the same time.
        synchronized(ads) {
            ads.u1(Oq(20, result))
        }
    }

    override fun x(e: Throwable) {
        val ads = target as ll
        val message = e.message
        synchronized(ads) {
            ads.u1(gE(message, 6))
        }
    }

    override fun toString(): String {
        // Kind 15 comes from the ContentInfo constructor and prints the wrapped info. Every other
        // kind falls back to the default object string.
        if (kind == 15) {
            return "ContentInfoCompat{${target as ContentInfo}}"
        }
        return super.toString()
    }
}
