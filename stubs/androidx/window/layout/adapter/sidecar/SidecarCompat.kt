// Stands in for AndroidX Window's SidecarCompat: extensionCallback hears of layout changes; a plain device has no display features.
package androidx.window.layout.adapter.sidecar

import android.app.Activity
import androidx.window.layout.WindowLayoutInfo

class SidecarCompat {
    var extensionCallback: ExtensionCallbackInterface? = null

    fun getWindowLayoutInfo(activity: Activity) = WindowLayoutInfo(emptyList())

    fun interface ExtensionCallbackInterface {
        fun onWindowLayoutChanged(activity: Activity, newLayout: WindowLayoutInfo)
    }
}
