// Stands in for the media library's Util: the device's SDK level.
package util

import android.os.Build

object Util {
    @JvmField
    val VERSION = Build.VERSION.SDK_INT
}
