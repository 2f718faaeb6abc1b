// Stands in for the vision SDK's detector task base: runs, resets and closes a model.
package detection

import app.bridge.BaseFactory
import errors.DetectionException
import image.InputImage

abstract class AbstractDetector(factory: BaseFactory) {
    @Throws(DetectionException::class)
    abstract fun close()

    abstract fun reset()

    @Throws(DetectionException::class)
    abstract fun process(image: InputImage): Any?
}
