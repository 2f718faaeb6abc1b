/*
 * Checks that WindowInsetsHelper.currentInsets reads the insets of the window's current metrics. A
 * proxy WindowManager answers every call with metrics for a 1080 by 2400 window that has a 60 px
 * status bar and a 120 px navigation bar. A ContextWrapper hands out that proxy as the window
 * service.
 */
package insets

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Insets
import android.graphics.Rect
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class WindowInsetsHelperTest {
    @Test fun wrapsTheCurrentInsets() {
        val insets = WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 60, 0, 0))
            .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 120)).build()
        val window = Proxy.newProxyInstance(WindowManager::class.java.classLoader, arrayOf(WindowManager::class.java)) { _, _, _ ->
            WindowMetrics(Rect(0, 0, 1080, 2400), insets) }
        val context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getSystemService(name: String) = if (name == Context.WINDOW_SERVICE) window else super.getSystemService(name)
        }
        // The system bars type covers both status and navigation bars, so top 60 and bottom 120
        // combine into Insets(0, 60, 0, 120).
        assertEquals(Insets.of(0, 60, 0, 120), WindowInsetsHelper.currentInsets(context).toWindowInsets().getInsets(WindowInsets.Type.systemBars()))
    }
}
