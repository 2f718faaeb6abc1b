// Stand-in for the barcode scanner's log event: what the builder held.
package telemetry

import logging.LogEventBuilder

class LogEvent(builder: LogEventBuilder, kind: Int) {
    val moduleType = builder.moduleType
    val details = builder.details
}
