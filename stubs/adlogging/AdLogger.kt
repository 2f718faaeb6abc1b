// Stands in for the ads SDK's logger.
package adlogging

import android.util.Log

object AdLogger {
    @JvmStatic
    fun error(message: String, error: Throwable?) {
        Log.e("Ads", message, error)
    }
}
