package app.coroutines

import app.dispatch.MessageDispatcher

/** What a detection or a creation reports about its model. */
class ModelEvent {
    @JvmField var result: DetectionResult? = null
    @JvmField var firstInference = false
    @JvmField var details: TextDetails? = null
}

/** Text details built from a kind-19 MessageDispatcher whose target is the text type. */
class TextDetails(builder: MessageDispatcher) {
    val type = builder.target as TextDetectorType?
}

class EventWrapper(val event: ModelEvent)

class ModelInfo(val event: ModelEvent)
