// Stands in for CameraX's GLUtils: the renderer's state and thread preconditions.
package androidx.camera.core.processing.util

import java.util.concurrent.atomic.AtomicBoolean

object GLUtils {
    @JvmStatic
    fun checkInitializedOrThrow(initialized: AtomicBoolean, expected: Boolean) =
        check(initialized.get() == expected) { if (expected) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }

    @JvmStatic
    fun checkGlThreadOrThrow(glThread: Thread) = check(Thread.currentThread() === glThread) { "Method call must be called on the GL thread." }
}
