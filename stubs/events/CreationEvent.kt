// Stands in for the vision SDK's detector creation event.
package events

import app.coroutines.ModelInfo
import app.coroutines.ModelType

class CreationEvent {
    @JvmField var modelType: ModelType? = null
    @JvmField var modelInfo: ModelInfo? = null
}
