// Stands in for the camera library's image reader proxy.
package camera.internal

import camera.CapturedImage

fun interface ImageReaderSource {
    fun acquireLatestImage(): CapturedImage?
}
