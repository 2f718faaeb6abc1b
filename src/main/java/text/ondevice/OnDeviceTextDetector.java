/*
 * Runs text detection through a delegate and records each attempt. process holds the instance lock
 * while it times the delegate call, logs the outcome and clears the first-inference flag on
 * success; on failure it logs and rethrows. logEvent sends a detailed event at once and queues an
 * aggregated event on DetectorExecutor. It also sends a usage entry through the per-instance
 * UsageCounter, but only if the last one is older than 30 minutes.
 */
package text.ondevice;

import app.bridge.UsageLogListener;

import app.coroutines.DetectionResult;
import app.coroutines.EventType;
import app.coroutines.EventWrapper;
import app.coroutines.MetricsLogger;
import app.coroutines.ModelEvent;
import app.coroutines.TextDetails;
import app.coroutines.TextDetectorType;

import app.dispatch.MessageDispatcher;

import base.DetectorType;

import ble.callbacks.LegacyDetector;

import detection.AbstractDetector;
import detection.AppContextHolder;
import detection.DetectorExecutor;

import errors.DetectionException;

import image.InputImage;

import logclient.LogClient;

import logdata.LogBatch;
import logdata.LogEntry;

import logging.LogTask;
import logging.UsageCounter;

import passkey.PasskeyContext;

import recognition.DetectorOptions;
import recognition.TextResult;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.vh;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class OnDeviceTextDetector extends AbstractDetector {

    /**
     * The field is static, so every detector instance shares it. Any successful detect clears it,
     * and reset() sets it back to true.
     */
    public static boolean firstInference = true;
    public static final DetectorType defaultType = DetectorType.DEFAULT;
    /**
     * Passed to the superclass constructor, and the one instance is shared by every detector.
     */
    public static final LegacyDetector sharedFactory = new LegacyDetector(1, (byte) 0);

    public final MetricsLogger logger;
    public final TextDetectorDelegate delegate;
    public final UsageCounter usageCounter;

    public final DetectorOptions options;

    public OnDeviceTextDetector(
            MetricsLogger logger, TextDetectorDelegate delegate, DetectorOptions options) {
        super(sharedFactory);
        // options is checked before any field is assigned. logger and delegate are not checked.
        if (options == null) {
            throw new NullPointerException();
        }
        this.logger = logger;
        this.delegate = delegate;
        Context context = AppContextHolder.getInstance().getContext();
        this.usageCounter = new UsageCounter(context, 1);
        this.options = options;
    }

    @Override
    public final synchronized void close() throws DetectionException {
        // close releases the delegate but leaves firstInference unchanged, unlike reset.
        this.delegate.release();
    }

    @Override
    public final synchronized void reset() {
        // This assigns the static field, so it affects every instance.
        this.firstInference = true;
        this.delegate.release();
    }
    @Override
    public final Object process(InputImage image) throws DetectionException {
        TextResult textResult;
        // close and reset take the same monitor, so the delegate cannot be released in the middle
        // of a detect.
        synchronized (this) {
            long startTime = SystemClock.elapsedRealtime();
            try {
                textResult = this.delegate.detect(image);
                // logEvent runs before the flag is cleared, so the first successful detect is
                // logged with firstInference set to true.
                this.logEvent(DetectionResult.NO_ERROR, startTime, image);
                firstInference = false;
            } catch (DetectionException detectionException) {
                // Error code 14 is logged as MODEL_NOT_DOWNLOADED and any other code as
                // UNKNOWN_ERROR. A failure leaves firstInference set, so the next call is still
                // logged as the first.
                this.logEvent(
                        detectionException.code == 14
                                ? DetectionResult.MODEL_NOT_DOWNLOADED
                                : DetectionResult.UNKNOWN_ERROR,
                        startTime,
                        image);
                throw detectionException;
            }
        }
        return textResult;
    }

    public final void logEvent(DetectionResult result, long startTime, InputImage image) {
        // latency = endTime - startTime
        long latency = SystemClock.elapsedRealtime() - startTime;
        // Detect event holding the detector, latency, result and input image
        vh detectEvent = new vh();
        detectEvent.r = this;
        detectEvent.t = latency;
        detectEvent.s = result;
        detectEvent.u = image;
        this.logger.log(detectEvent, EventType.ON_DEVICE_TEXT_DETECT);

        // Metadata for text details.
        MessageDispatcher textDetails = new MessageDispatcher(19, false);
        // The detector type is always code 1, which maps to LATIN whatever the options say.
        TextDetectorType type = TextDetectorUtils.typeFromCode(1);
        textDetails.setTarget(type);
        ModelEvent textDetectorDetails = new ModelEvent();
        textDetectorDetails.result = result;
        textDetectorDetails.firstInference = firstInference;
        textDetectorDetails.details = new TextDetails(textDetails);

        EventWrapper wrapper = new EventWrapper(textDetectorDetails);
        LogTask logTask =
                new LogTask(
                        this.logger,
                        EventType.AGGREGATED_ON_DEVICE_TEXT_DETECTION,
                        wrapper,
                        latency,
                        new PasskeyContext(21, this),
                        1);
        // The aggregated event is sent on the shared executor, so it does not add time to process.
        DetectorExecutor.INSTANCE.execute(logTask);
        long currentTime = System.currentTimeMillis();
        // Example: a currentTime of 1000000 and a latency of 250 give a start of 999750 ms since
        // the epoch.
        long startTimeSinceEpoch = currentTime - latency;
        UsageCounter counter = this.usageCounter;
        int modelType = options.getModelType();
        int resultCode = result.getCode();
        // Usage is reported at most once every 30 minutes.
        synchronized (counter) {
            // lastLogTime is not changed here. The elapsedRealtime captured for this call goes to
            // UsageLogListener along with the result of the send.
            AtomicLong lastLogTime = counter.lastLogTime;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // -1 means nothing has been sent yet. Example: with the last send at 0 ms and the time
            // now 1800000 ms (exactly 30 minutes), nothing is sent; at 1800001 ms an entry is
            // sent.
            if (lastLogTime.get() == -1L
                    || elapsedRealtime - counter.lastLogTime.get() > TimeUnit.MINUTES.toMillis(30L)) {
                LogClient logClient = counter.logClient;
                // The batch holds one entry with the model type, the result code, and the
                // wall-clock start and end times of this detection.
                List<LogEntry> entries =
                        Arrays.asList(
                                new LogEntry[] {
                                    new LogEntry(
                                            modelType,
                                            resultCode,
                                            0,
                                            startTimeSinceEpoch,
                                            currentTime,
                                            null,
                                            null,
                                            0,
                                            -1)
                                });
                logClient
                        .send(new LogBatch(entries, 0))
                        .addListener(new UsageLogListener(counter, elapsedRealtime, 6));
            }
        }
    }
}
