// Stands in for the capture pipeline that takes images for its pending request or fails that request.
package capture

import camera.CapturedImage
import capture.requests.CaptureFailure
import capture.requests.CaptureRequest

class ImageCollector(var pendingRequest: CaptureRequest?) {
    val images = ArrayList<CapturedImage>()
    var failure: CaptureFailure? = null

    fun onImage(image: CapturedImage) {
        images.add(image)
    }

    fun fail(failure: CaptureFailure) {
        this.failure = failure
        pendingRequest = null
    }
}
