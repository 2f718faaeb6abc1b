// Stands in for the BLE library's logger: a level gate over android.util.Log.
package ble.log

import android.util.Log

object BleLog {
    /** Lowest level logged; the default logs nothing. */
    var level = Int.MAX_VALUE

    fun isEnabled(level: Int): Boolean = level >= this.level

    fun info(message: String) {
        Log.i("BleLog", message)
    }
}
