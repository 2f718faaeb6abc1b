/*
 * Runs OnDeviceTextDetector over a LegacyDetector and over a RemoteTextDelegate, and checks what
 * it logs and counts. Each process call logs an aggregated text detection event with its result
 * and whether it was the first inference, and failures surface as DetectionException. The usage
 * counter sends once, then again only after the clock moves 31 minutes on. Closing the detector
 * releases its delegate without starting it.
 */
package text.ondevice

import app.coroutines.*
import ble.callbacks.LegacyDetector
import errors.DetectionException
import handlers.RemoteTextDelegate
import image.InputImage
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import recognition.DetectorOptions
import recognition.TextResult

@RunWith(RobolectricTestRunner::class)
class OnDeviceTextDetectorTest {
    @Test
    fun processLogsResultsAndUsage() {
        val app = RuntimeEnvironment.getApplication()
        val logger = LoggerFactory.create("text")
        val options = DetectorOptions("text", false, 1)
        val detector = OnDeviceTextDetector(logger, LegacyDetector(app), options)
        detector.reset()
        assertEquals("a", (detector.process(InputImage("a")) as TextResult).text)
        detector.process(InputImage("b"))
        assertThrows(DetectionException::class.java) { detector.process(InputImage(null)) }
        val remote = OnDeviceTextDetector(logger, RemoteTextDelegate(app, options, logger), options)
        assertThrows(DetectionException::class.java) { remote.process(InputImage("c")) }
        val logged = logger.events.filter { it.second == EventType.AGGREGATED_ON_DEVICE_TEXT_DETECTION }
            .map { (it.first as EventWrapper).event.run { "$result $firstInference" } }
        // One entry per call, in order: "a" is the first inference, "b" succeeds again, the null
        // image fails as UNKNOWN_ERROR, and the remote delegate's "c" fails as
        // MODEL_NOT_DOWNLOADED.
        assertEquals(listOf("NO_ERROR true", "NO_ERROR false", "UNKNOWN_ERROR false", "MODEL_NOT_DOWNLOADED false"), logged)
        val sent = detector.usageCounter.logClient.sent
        // Three process calls on this detector led to a single send, so the counter does not send
        // once per call.
        assertEquals(1, sent.size)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31))
        detector.process(InputImage("d"))
        assertEquals(2, sent.size)
        val calls = mutableListOf<String>()
        // Delegation keeps a real LegacyDetector for everything except start and release, which
        // are only recorded.
        val tracked = object : TextDetectorDelegate by LegacyDetector(app) {
            override fun start() { calls += "start" }
            override fun release() { calls += "release" }
        }
        OnDeviceTextDetector(logger, tracked, options).close()
        // close calls release and never start.
        assertEquals(listOf("release"), calls)
    }
}
