/*
 * Checks that ResultCallback deletes saved reports only for a response with no error and a body
 * whose success is true. kept saves an ANR report, hands its name to a ResultCallback of the given
 * kind, and tells whether the file survived.
 */
package diagnostics

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reporting.*

@RunWith(RobolectricTestRunner::class)
class ResultCallbackTest {
    private fun kept(kind: Int, error: Exception?, body: String?): Boolean {
        val name = AnrReport.create("ANR", "[]").save()
        ResultCallback(listOf(records.Item(name)), kind).onResult(api.ApiResponse(error, body?.let { org.json.JSONObject(it) }))
        return java.io.File(Logger.directory(), name).exists()
    }

    @Test fun successRemovesTheItems() {
        for (kind in 0..1) {
            assertFalse(kept(kind, null, "{success:true}"))
            assertTrue(kept(kind, Exception(), "{success:true}"))
            for (body in listOf("{success:false}", "{}", null)) assertTrue(kept(kind, null, body))
        }
        // Once the guard has handled a throwable for ReportUploader, even a successful response
        // keeps the file.
        crashguard.Guard.handleThrowable(Exception(), ReportUploader::class.java)
        assertTrue(kept(0, null, "{success:true}"))
    }
}
