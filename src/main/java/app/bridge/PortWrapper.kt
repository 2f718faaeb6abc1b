package app.bridge

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/** A web message port as the app sees it: wraps the WebView's port. */
class PortWrapper(marker: Char, kind: Int) {
    var port: WebMessagePortBoundaryInterface? = null
}
