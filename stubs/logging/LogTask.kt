// Stands in for the vision SDK's aggregated-event log task: hands the event to the logger.
package logging

import app.coroutines.EventType
import app.coroutines.EventWrapper
import app.coroutines.MetricsLogger
import passkey.PasskeyContext

class LogTask(
    private val logger: MetricsLogger, private val type: EventType, private val event: EventWrapper,
    latency: Long, builder: PasskeyContext, kind: Int
) : Runnable {
    override fun run() = logger.log(event, type)
}
