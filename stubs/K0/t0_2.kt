// Stands in for AndroidX's renamed WindowInsetsCompat: wraps live WindowInsets.
package K0

import android.view.View
import android.view.WindowInsets

class t0_2(val insets: WindowInsets) {
    companion object {
        @JvmStatic
        fun c(insets: WindowInsets, view: View?) = t0_2(insets)
    }
}
