package ble.callbacks

import android.content.Context
import app.bridge.BaseFactory
import image.InputImage
import recognition.TextRecognizer
import recognition.TextResult
import text.ondevice.TextDetectorDelegate

/**
 * Text detection with the bundled (thin) model. Made from a context it is the delegate; made as
 * LegacyDetector(kind, flag) it is the factory the detectors share, making a delegate from a context.
 */
class LegacyDetector private constructor(kind: Int) : BaseFactory(kind), TextDetectorDelegate {
    constructor(context: Context) : this(0)

    constructor(kind: Int, flag: Byte) : this(kind)

    override fun create(o: Any?): Any = LegacyDetector(o as Context)

    override fun start() {}

    override fun release() {}

    override fun detect(image: InputImage): TextResult = TextRecognizer.recognize(image)
}
