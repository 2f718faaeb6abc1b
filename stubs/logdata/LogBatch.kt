// Stands in for the telemetry data and method-invocation records of the logging client.
package logdata

class LogBatch(entries: List<LogEntry>, kind: Int)

class LogEntry(
    methodKey: Int, resultCode: Int, connectionResult: Int, startTimeMillis: Long,
    endTimeMillis: Long, callingModule: String?, callingEntryPoint: String?, serviceId: Int,
    latencyMillis: Int
)
