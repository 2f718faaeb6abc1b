// Stands in for CameraX's DefaultSurfaceProcessor: its renderer and output surfaces.
package androidx.camera.core.processing

import android.view.Surface
import androidx.camera.core.SurfaceOutput

class DefaultSurfaceProcessor(val glRenderer: OpenGlRenderer) {
    val outputSurfaces = HashMap<SurfaceOutput, Surface>()
}
