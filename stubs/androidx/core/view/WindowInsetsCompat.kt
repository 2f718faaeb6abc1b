// Stands in for AndroidX's WindowInsetsCompat (an AAR, not on a Maven class path): wraps live WindowInsets.
package androidx.core.view

import android.view.View
import android.view.WindowInsets

class WindowInsetsCompat(private val insets: WindowInsets) {
    fun toWindowInsets(): WindowInsets = insets

    companion object {
        /**
         * Ignores the view, unlike AndroidX, which also takes root insets from an attached view.
         */
        @JvmStatic
        fun toWindowInsetsCompat(insets: WindowInsets, view: View?) = WindowInsetsCompat(insets)
    }
}
