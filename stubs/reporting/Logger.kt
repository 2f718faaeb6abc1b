// Stand-in for the reporting SDK's logger: keeps reports under the app's files and removes them.
package reporting

import android.app.ActivityThread
import java.io.File

object Logger {
    fun directory(): File = File(ActivityThread.currentApplication().filesDir, "reports").apply { mkdirs() }

    /** Only a live thread's state is worth a report. */
    @JvmStatic
    fun shouldReport(thread: Thread): Boolean = thread.isAlive

    @JvmStatic
    fun remove(name: String) {
        File(directory(), name).delete()
    }
}
