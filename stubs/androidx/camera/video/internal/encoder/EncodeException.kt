// Stands in for CameraX's EncodeException, the error of a video or audio encoder.
package androidx.camera.video.internal.encoder

class EncodeException(message: String?) : Exception(message)
