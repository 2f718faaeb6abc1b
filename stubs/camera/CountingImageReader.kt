// Stands in for the camera library's image reader that counts incoming images and keeps those it takes.
package camera

import camera.internal.ImageReaderSource

class CountingImageReader {
    val lock = Any()
    var pendingCount = 0
    val images = ArrayList<CapturedImage>()

    fun handleImage(source: ImageReaderSource) {
        val image = source.acquireLatestImage() ?: return
        synchronized(lock) { images.add(image) }
    }
}
