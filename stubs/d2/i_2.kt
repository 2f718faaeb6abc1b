// Stands in for AndroidX Window's renamed sidecar adapter: e is the layout listener; a plain device has no display features.
package d2

import android.app.Activity

class i_2 {
    var e: Listener? = null

    fun e(activity: Activity): List<Any> = emptyList()

    fun interface Listener {
        fun F(activity: Activity, displayFeatures: List<Any>)
    }
}
