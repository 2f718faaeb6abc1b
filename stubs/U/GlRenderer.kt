// Stands in for the camera library's OpenGL renderer: a = initialized, c = GL thread, i = remove an output surface.
package U

import android.view.Surface
import java.util.concurrent.atomic.AtomicBoolean

class GlRenderer {
    val a = AtomicBoolean(true)
    val c: Thread = Thread.currentThread()
    val outputSurfaces = HashSet<Surface>()

    fun i(surface: Surface, unregister: Boolean) {
        if (unregister) outputSurfaces.remove(surface)
    }
}
