package text.ondevice;

import errors.DetectionException;

import image.InputImage;

import recognition.TextResult;

/** Common interface for remote and local text delegates */
public interface TextDetectorDelegate {
    void start() throws DetectionException;

    void release();

    /**
     * On failure this throws DetectionException; a code of 14 is logged differently by the caller.
     */
    TextResult detect(InputImage image) throws DetectionException;
}
