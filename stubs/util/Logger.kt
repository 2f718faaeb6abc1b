// Stands in for the library's logger of records.
package util

import android.util.Log

object Logger {
    fun record(key: String?, text: String) {
        Log.i(key, text)
    }
}
