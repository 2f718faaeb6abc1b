// Stands in for the camera library's tagged runnables: 24 ends a camera's release, 29 starts a fetch, others complete.
package runnables

import async.adapter.ResultCompleter
import camera.internal.CameraRegistry
import fetching.DataFetcher

class TaggedRunnable(private val owner: Any?, private val tag: Int, private val value: Any?) : Runnable {
    override fun run() {
        when (tag) {
            24 -> {
                val repository = owner as CameraRegistry
                synchronized(repository.lock) {
                    repository.releasingCameras.remove(value)
                    if (repository.releasingCameras.isEmpty()) {
                        repository.deinitCompleter!!.set(null)
                        repository.deinitCompleter = null
                        repository.deinitFuture = null
                    }
                }
            }
            29 -> (owner as DataFetcher).fetch(value as ResultCompleter)
            else -> (value as ResultCompleter).set(null)
        }
    }
}
