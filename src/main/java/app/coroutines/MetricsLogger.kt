package app.coroutines

/** Records the model events of one library (its source id), in the order they are logged. */
class MetricsLogger(val modelName: String) {
    val events: MutableList<Pair<Any, EventType>> = java.util.Collections.synchronizedList(ArrayList())

    fun log(event: Any, type: EventType) {
        events.add(event to type)
    }
}

object LoggerFactory {
    @JvmStatic
    fun create(sourceId: String) = MetricsLogger(sourceId)
}
