// Stands in for the media library's logger.
package util

import android.util.Log

object Logs {
    @JvmStatic
    fun error(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
