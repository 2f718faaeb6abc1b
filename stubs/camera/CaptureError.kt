// Stands in for the camera library's image capture exception with its error code.
package camera

class CaptureError(val code: Int, message: String, cause: Throwable?) : Exception(message, cause)
