package insets

import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class WindowInsetsHelperTest {
    @Test fun wrapsTheCurrentInsets() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getSystemService(WindowManager::class.java).currentWindowMetrics.windowInsets,
            WindowInsetsHelper.currentInsets(app).insets)
    }
}
