/*
 * Installs as an uncaught exception handler that saves a crash report, then hands the exception to
 * the handler it replaced. The report joins the throwable's stack trace with recent error-level
 * logcat lines and is stored as one string in the activity's FlutterSharedPreferences.
 */
package app.nativebridge

import android.content.Context

import de.drasator.app.MainActivity

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter

class CrashLogger(private val activity: MainActivity, val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val prefs = activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            val sw = StringWriter()
            throwable.printStackTrace(PrintWriter(sw))
            val stacktrace = sw.toString()

            val logcatOutput = StringBuilder()
            try {
                // -d dumps and exits, -t 150 keeps the last 150 lines, and *:E keeps error
                // priority and above; any failure is written into the report text instead.
                val process = Runtime.getRuntime().exec("logcat -d -t 150 *:E")
                val reader = BufferedReader(InputStreamReader(process.inputStream))
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    logcatOutput.append(line).append("\n")
                }
            } catch (e: Exception) {
                logcatOutput.append("Logcat could not be retrieved: ").append(e.message)
            }

            val crashLog = "NATIVE JAVA/KOTLIN CRASH:\n$stacktrace\n\nLOGCAT OUTPUT:\n$logcatOutput"
            // Overwrites any earlier crash log; written at once, as the previous handler may end the process.
            prefs.edit().putString("flutter.last_crash_log", crashLog).commit()
        } catch (e: Exception) { android.util.Log.e("MainActivity", "Failed to save native crash", e) }
        // Runs even when saving failed; with a null previous handler nothing further happens here.
        previousHandler?.uncaughtException(thread, throwable)
    }
}
