// Stands in for the camera library's image-available listener.
package camera.internal

interface ImageAvailableListener {
    fun onImageAvailable(imageReader: ImageReaderSource)
}
