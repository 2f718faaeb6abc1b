package app.callbacks

import app.dispatch.JsReplyPeer
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.util.concurrent.Callable

/** Kind 1: makes the app-side peer of a WebView reply proxy. */
class PeerFactory(kind: Int, private val proxy: Any) : Callable<Any> {
    override fun call(): Any = JsReplyPeer(proxy as JsReplyProxyBoundaryInterface)
}
