package app.dispatch

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** The app-side peer of a WebView reply proxy, made once per proxy. */
class JsReplyPeer(val proxy: JsReplyProxyBoundaryInterface)
