package diagnostics

import android.app.ActivityManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.*

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnrReporterTest.Host::class])
class AnrReporterTest {
    @Implements(ActivityManager::class)
    class Host {
        @Implementation fun getProcessesInErrorState() = listOf(2, 1, 2).mapIndexed { i, condition ->
            ActivityManager.ProcessErrorStateInfo().also { it.uid = android.os.Process.myUid() + i / 2; it.condition = condition } }
    }

    @Test fun savesOneReportPerAnrTrace() {
        val app = RuntimeEnvironment.getApplication()
        repeat(2) { AnrReporter.reportAnr(app.getSystemService(ActivityManager::class.java)) }
        assertEquals(1, java.io.File(app.filesDir, "reports").list()!!.size)
    }
}
