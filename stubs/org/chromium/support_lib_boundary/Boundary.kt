// Stand-ins for the WebView support library's boundary interfaces (messages, ports, payloads, settings).
package org.chromium.support_lib_boundary

import android.net.Uri
import android.webkit.WebView
import java.lang.reflect.InvocationHandler
import java.util.concurrent.Callable

interface WebMessageListenerBoundaryInterface {
    fun onPostMessage(
        webView: WebView, webMessage: InvocationHandler, sourceOrigin: Uri, isMainFrame: Boolean,
        jsReplyProxy: InvocationHandler
    )

    fun getSupportedFeatures(): Array<String>
}

interface WebMessageBoundaryInterface {
    fun getData(): String?
    fun getPorts(): Array<InvocationHandler>
    fun getMessagePayload(): InvocationHandler?
}

interface WebMessagePayloadBoundaryInterface {
    fun getType(): Int
    fun getAsString(): String?
    fun getAsArrayBuffer(): ByteArray?
}

/**
 * Empty in this stub, unlike the WebView support library's port interface, which declares methods
 * to post messages and close the port.
 */
interface WebMessagePortBoundaryInterface

interface JsReplyProxyBoundaryInterface {
    fun getOrCreatePeer(peerCreator: Callable<Any>): Any
}

interface WebSettingsBoundaryInterface {
    fun setPaymentRequestEnabled(enabled: Boolean)
}
