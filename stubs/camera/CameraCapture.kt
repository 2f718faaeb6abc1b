// Stands in for the camera library's instance: its lifecycle, camera repository and camera executor.
package camera

import camera.internal.CameraRegistry
import java.util.concurrent.Executor

class CameraCapture(val repository: CameraRegistry, val executor: Executor) {
    val lifecycle = Lifecycle()

    class Lifecycle {
        var shutDown = false

        fun shutdown() {
            shutDown = true
        }
    }
}
