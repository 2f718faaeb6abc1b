// Stands in for the telemetry logging client: keeps what it sends; each send completes at once.
package logclient

import logdata.LogBatch

class LogClient {
    val sent: MutableList<LogBatch> = java.util.Collections.synchronizedList(ArrayList())

    fun send(batch: LogBatch): LogResult {
        sent.add(batch)
        return LogResult()
    }
}

/** A completed send: runs each listener added. */
class LogResult {
    fun addListener(listener: Runnable) = listener.run()
}
