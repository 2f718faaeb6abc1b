// Stands in for CameraX's video Recorder: the recording in progress, its stop code, its error and how it was finalized.
package video;

public class Recorder {
    public Recording inProgressRecording;
    public Object recordingError;
    public int stopCode;
    /** The error code the last recording was finalized with, -1 before any. */
    public int finalizedWith = -1;

    public void finalizeRecording(int error) {
        finalizedWith = error;
        inProgressRecording.closed = true;
        inProgressRecording = null;
    }

    public static class Recording {
        public boolean closed;
    }
}
