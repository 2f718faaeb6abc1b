/*
 * Checks that building a TextDetectorCreator logs exactly one ON_DEVICE_TEXT_CREATE event whose
 * model type follows the thick flag. Its supported features must be the thick feature list, or
 * else the single thin feature. Each flag value gets a fresh logger, so single() also shows that
 * constructing the OnDeviceTextDetector logs nothing.
 */
package text.ondevice

import app.coroutines.*
import ble.callbacks.LegacyDetector
import detection.ModuleFeatures
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recognition.DetectorOptions
import wrappers.CreationEnvelope

@RunWith(RobolectricTestRunner::class)
class TextDetectorCreatorTest {
    @Test
    fun logsCreationAndListsFeatures() {
        for (thick in listOf(true, false)) {
            val logger = LoggerFactory.create("text")
            val options = DetectorOptions("text", thick, 1)
            val detector = OnDeviceTextDetector(logger, LegacyDetector(RuntimeEnvironment.getApplication()), options)
            // Runnable::run executes tasks at once on the calling thread, so the creation event is
            // already logged on the next line.
            val creator = TextDetectorCreator(detector, Runnable::run, logger, options)
            val (envelope, type) = logger.events.single()
            assertEquals(EventType.ON_DEVICE_TEXT_CREATE, type)
            assertEquals(if (thick) ModelType.TYPE_THICK else ModelType.TYPE_THIN, (envelope as CreationEnvelope).event.modelType)
            assertEquals(if (thick) ModuleFeatures.thickFeatures.toList() else listOf(ModuleFeatures.thinFeature),
                creator.getSupportedFeatures().toList())
        }
    }
}
