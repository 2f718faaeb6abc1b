// Stands in for AndroidX Window's renamed sidecar adapter (no folding device here): e holds the layout
// listener, e(activity) gives the activity's display features, none on a plain device.
package d2

import android.app.Activity

class i_2 {
    var e: Listener? = null

    fun e(activity: Activity): List<Any> = emptyList()

    fun interface Listener {
        fun F(activity: Activity, displayFeatures: List<Any>)
    }
}
