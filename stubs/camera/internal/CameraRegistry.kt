// Stands in for the camera library's camera repository: cameras, those still releasing and the deinit future.
package camera.internal

import async.adapter.AdapterFuture
import async.adapter.ResultCompleter

class CameraRegistry {
    val lock = Any()
    val cameras = LinkedHashMap<String, CameraRepositoryEntry>()
    val releasingCameras = HashSet<CameraRepositoryEntry>()
    var deinitFuture: AdapterFuture? = null
    var deinitCompleter: ResultCompleter? = null
}
