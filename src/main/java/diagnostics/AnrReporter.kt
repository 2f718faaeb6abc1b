package diagnostics

import reporting.AnrReport
import reporting.Logger

import crashguard.Guard

import scheduling.RateLimiter

import android.app.ActivityManager
import android.os.Looper

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Detects and reports Application Not Responding (ANR) events by monitoring
 * the main thread's stack trace when the system detects an ANR condition.
 */
object AnrReporter {
    val myUid = android.os.Process.myUid()
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    var lastTrace: String = ""
    val rateLimiter = RateLimiter(15)
    
    /**
     * Checks the processes in error state and records an ANR of this app.
     */
    @JvmStatic
    fun reportAnr(manager: ActivityManager) {
        // Reporting can be switched off through Guard; in that case nothing is read.
        if (Guard.isDisabled(AnrReporter::class.java)) return
        
        try {
            // This returns null when no process is in an error state.
            val processes = manager.processesInErrorState
            if (processes != null) {
                for (error in processes) {
                    // The uid check keeps only this app's processes. If several of them match,
                    // they all capture the same main-thread trace, and the dedup below drops the
                    // repeats.
                    if (error.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                        error.uid == myUid) {
                        val mainThread = Looper.getMainLooper().thread
                        // The trace is taken now, when the error is seen, not when the main thread
                        // first stalled.
                        val trace = mainThread.stackTrace
                        
                        // Capture the stack trace
                        val json = org.json.JSONArray()
                        for (element in trace) {
                            json.put(element.toString())
                        }
                        
                        val stackTraceJson = json.toString()
                        
                        // Deduplicate identical ANR traces
                        if (stackTraceJson != lastTrace && Logger.shouldReport(mainThread)) {
                            lastTrace = stackTraceJson
                            AnrReport.create(error.shortMsg, stackTraceJson).save()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Any failure is passed to Guard so ANR detection never crashes the app.
            Guard.handleThrowable(t, AnrReporter::class.java)
        }
    }
}
