/*
 * An immutable pair holding a DetectorFactory together with a DetectorConfig.
 */
package text.ondevice;

import detection.DetectorConfig;

public final class DetectorHolder {
    public final DetectorFactory detector;
    public final DetectorConfig config;

    public DetectorHolder(DetectorFactory detector, DetectorConfig config) {
        this.detector = detector;
        this.config = config;
    }

}
