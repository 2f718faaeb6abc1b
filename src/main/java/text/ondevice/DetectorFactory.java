/*
 * Builds an OnDeviceTextDetector from a DetectorOptions object. It creates a metrics logger for
 * the options' source id and reads the installed module version through the held application
 * context. From these it chooses which delegate does the recognition.
 */
package text.ondevice;

import app.bridge.BaseFactory;

import ble.callbacks.LegacyDetector;

import detection.AppContextHolder;

import handlers.RemoteTextDelegate;

import app.coroutines.LoggerFactory;
import app.coroutines.MetricsLogger;

import recognition.DetectorOptions;

import services.ModuleVersion;

import android.content.Context;

public final class DetectorFactory extends BaseFactory {
    public final AppContextHolder contextHolder;

    public DetectorFactory(AppContextHolder contextHolder) {
        super(1);
        this.contextHolder = contextHolder;
    }

    @Override
    public final Object create(Object o) {
        // Any argument that is not a DetectorOptions fails here with a ClassCastException.
        DetectorOptions options = (DetectorOptions) o;
        MetricsLogger logger = LoggerFactory.create(options.getSourceId());
        boolean firstInference = OnDeviceTextDetector.firstInference;
        Context context = contextHolder.getContext();
        int moduleVersion = ModuleVersion.getVersion(context);
        TextDetectorDelegate delegate;
        // Example: version 204699999 with thin options takes the LegacyDetector branch, while the
        // same version with thick options takes the remote delegate.
        if (moduleVersion >= 204700000 || options.isThick()) {
            delegate = new RemoteTextDelegate(context, options, logger);
        } else {
            delegate = new LegacyDetector(context);
        }
        return new OnDeviceTextDetector(logger, delegate, options);
    }
}
