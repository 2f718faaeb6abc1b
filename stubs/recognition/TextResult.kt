// Stands in for the text recognition SDK's result and its recognition engine.
package recognition

import errors.DetectionException
import image.InputImage

class TextResult(val text: String)

object TextRecognizer {
    /** Reads the text the image carries; an unreadable image fails with code 3 (invalid argument). */
    @JvmStatic
    fun recognize(image: InputImage) = TextResult(image.text ?: throw DetectionException("Image could not be read", 3))
}
