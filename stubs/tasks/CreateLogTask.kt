// Stands in for the vision SDK's creation-event log task: hands the envelope to the logger.
package tasks

import app.coroutines.EventType
import app.coroutines.MetricsLogger
import wrappers.CreationEnvelope

class CreateLogTask(
    private val logger: MetricsLogger, private val envelope: CreationEnvelope, private val type: EventType,
    modelName: String, kind: Int
) : Runnable {
    override fun run() = logger.log(envelope, type)
}
