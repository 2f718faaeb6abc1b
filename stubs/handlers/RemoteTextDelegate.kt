// Stands in for the Play services text module's delegate: works only where Play services is installed.
package handlers

import android.content.Context
import app.coroutines.MetricsLogger
import errors.DetectionException
import image.InputImage
import recognition.DetectorOptions
import recognition.TextRecognizer
import recognition.TextResult
import services.ModuleVersion
import text.ondevice.TextDetectorDelegate

class RemoteTextDelegate(private val context: Context, options: DetectorOptions, logger: MetricsLogger) :
    TextDetectorDelegate {
    override fun start() {
        if (ModuleVersion.getVersion(context) == 0) {
            throw DetectionException("Waiting for the text recognition module to be downloaded", 14)
        }
    }

    /**
     * Empty here, whereas the Play services delegate releases its remote recognizer at this point.
     */
    override fun release() {}

    override fun detect(image: InputImage): TextResult {
        start()
        return TextRecognizer.recognize(image)
    }
}
