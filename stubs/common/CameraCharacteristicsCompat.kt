// Stands in for CameraX's CameraCharacteristics wrapper: answers each key from the camera's characteristics.
package common

import android.hardware.camera2.CameraCharacteristics

class CameraCharacteristicsCompat(private val characteristics: CameraCharacteristics) {
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
