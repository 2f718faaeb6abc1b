/*
 * Wraps an OnDeviceTextDetector and an executor in the base creator and reports which features the
 * options support. Building one also logs a creation event as a side effect. That event records
 * whether the model is thick or thin, with LATIN text details, and is queued on DetectorExecutor
 * so the constructor does not wait for logging.
 */
package text.ondevice;

import app.coroutines.EventType;
import app.coroutines.MetricsLogger;
import app.coroutines.ModelInfo;
import app.coroutines.ModelEvent;
import app.coroutines.ModelType;
import app.coroutines.TextDetails;
import app.coroutines.TextDetectorType;

import app.dispatch.MessageDispatcher;

import base.BaseDetectorCreator;

import detection.DetectorExecutor;

import events.CreationEvent;

import recognition.DetectorOptions;
import recognition.FeatureProvider;

import services.Feature;

import tasks.CreateLogTask;

import wrappers.CreationEnvelope;

import java.util.concurrent.Executor;

public final class TextDetectorCreator extends BaseDetectorCreator implements FeatureProvider {

    public final DetectorOptions options;

    public TextDetectorCreator(
            OnDeviceTextDetector onDeviceTextDetector,
            Executor executor,
            MetricsLogger logger,
            DetectorOptions options) {
        super(onDeviceTextDetector, executor);
        this.options = options;
        CreationEvent creationEvent = new CreationEvent();
        // Thick options are logged as TYPE_THICK and anything else as TYPE_THIN. This matches the
        // split that supportedFeatures uses.
        creationEvent.modelType = options.isThick() ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;

        // Metadata for text details.
        MessageDispatcher textDetailsBuilder = new MessageDispatcher(19, false);
        // As in OnDeviceTextDetector.logEvent, code 1 always gives LATIN here, whatever the
        // options are.
        TextDetectorType type = TextDetectorUtils.typeFromCode(1);
        textDetailsBuilder.setTarget(type);

        // Metadata for model details.
        ModelEvent modelDetailsBuilder = new ModelEvent();
        modelDetailsBuilder.details = new TextDetails(textDetailsBuilder);
        creationEvent.modelInfo = new ModelInfo(modelDetailsBuilder);
        CreationEnvelope model = new CreationEnvelope(creationEvent, 1, false);
        EventType eventType = EventType.ON_DEVICE_TEXT_CREATE;
        // The model name is read from the logger at construction time and sent with the creation
        // event.
        String modelName = logger.getModelName();
        DetectorExecutor.INSTANCE.execute(
                new CreateLogTask(logger, model, eventType, modelName, 4));
    }

    @Override
    public final Feature[] getSupportedFeatures() {
        // Thick options return the shared ModuleFeatures array itself, while thin options get a
        // new one-element array on each call.
        return TextDetectorUtils.supportedFeatures(options);
    }
}
