package insets

import androidx.core.view.WindowInsetsCompat

import android.content.Context
import android.view.WindowManager

/**
 * currentWindowMetrics needs API 30, so callers must not reach this on older versions.
 */
object WindowInsetsHelper {

    /**
     * Captures live system window insets (status bar, navigation, ime keyboard).
     */
    fun currentInsets(context: Context): WindowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(
        context.getSystemService(WindowManager::class.java)
            .currentWindowMetrics
            .windowInsets,
        null
    )
}
