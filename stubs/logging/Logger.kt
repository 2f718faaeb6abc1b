// Stands in for CameraX's Logger: debug lines to the Android log.
package logging

import android.util.Log

object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        // Always logs; CameraX's Logger skips debug lines that fall below its minimum log level.
        Log.d(tag, message)
    }
}
