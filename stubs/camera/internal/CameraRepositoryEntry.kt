// Stands in for a camera in the repository; releasing it gives a real future, completed once released.
package camera.internal

import async.ListenableTask
import async.adapter.AdapterFuture

class CameraRepositoryEntry {
    /**
     * Completes at once in this stub; CameraX's release future completes only after the camera
     * finishes releasing.
     */
    fun release(): ListenableTask = AdapterFuture().also { it.complete(null) }
}
