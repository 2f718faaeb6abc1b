// Stands in for CameraX's DualSurfaceProcessor: its renderer and output surfaces.
package androidx.camera.core.processing.concurrent

import android.view.Surface
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.OpenGlRenderer

class DualSurfaceProcessor(val glRenderer: OpenGlRenderer) {
    val outputSurfaces = HashMap<SurfaceOutput, Surface>()
}
