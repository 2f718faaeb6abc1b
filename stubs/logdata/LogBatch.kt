// Stands in for the telemetry data and method-invocation records of the logging client.
package logdata

class LogBatch(val entries: List<LogEntry>, val kind: Int)

class LogEntry(
    val methodKey: Int, val resultCode: Int, val connectionResult: Int, val startTimeMillis: Long,
    val endTimeMillis: Long, val callingModule: String?, val callingEntryPoint: String?, val serviceId: Int,
    val latencyMillis: Int
)
