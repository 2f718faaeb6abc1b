/*
 * Checks that AnrReporter.reportAnr saves a report file only for a not-responding error of this
 * app's own uid, and only once for the same error. A Robolectric shadow makes
 * getProcessesInErrorState return whatever the test puts in Host.errors.
 */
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
        @Implementation fun getProcessesInErrorState() = errors
        companion object { var errors = listOf<ActivityManager.ProcessErrorStateInfo>() }
    }

    private fun error(uid: Int, condition: Int) = ActivityManager.ProcessErrorStateInfo().also { it.uid = uid; it.condition = condition }

    @Test fun savesOneReportPerAnrTrace() {
        val app = RuntimeEnvironment.getApplication(); val me = android.os.Process.myUid()
        for (errors in listOf(listOf(error(me + 1, 2), error(me, 1)), listOf(error(me, 2)), listOf(error(me, 2)))) {
            Host.errors = errors; AnrReporter.reportAnr(app.getSystemService(ActivityManager::class.java))
            // Condition 1 is CRASHED and 2 is NOT_RESPONDING, so errors.size % 2 gives the
            // expected files. The first round, with a foreign ANR and an own crash, gives 0 files.
            // The second round gives 1 file. The third round, repeating an equal error, still
            // gives 1.
            assertEquals(errors.size % 2, java.io.File(app.filesDir, "reports").list()?.size ?: 0)
        }
    }
}
