// Stands in for CameraX's OpenGlRenderer: whether it is initialized, its GL thread and its registered output surfaces.
package androidx.camera.core.processing

import android.view.Surface
import java.util.concurrent.atomic.AtomicBoolean

class OpenGlRenderer {
    /**
     * Starts true here; CameraX's renderer starts uninitialized.
     */
    val initialized = AtomicBoolean(true)
    val glThread: Thread = Thread.currentThread()
    val outputSurfaces = HashSet<Surface>()

    fun removeOutputSurfaceInternal(surface: Surface, unregister: Boolean) {
        if (unregister) outputSurfaces.remove(surface)
    }
}
