// Stands in for CameraX's SurfaceOutput, which is closed when its surface goes.
package androidx.camera.core

fun interface SurfaceOutput {
    fun close()
}
