// Stands in for the camera library's renamed GL checks: state and thread preconditions.
package U

import java.util.concurrent.atomic.AtomicBoolean

object i_2 {
    @JvmStatic
    fun d(initialized: AtomicBoolean, expected: Boolean) =
        check(initialized.get() == expected) { if (expected) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }

    @JvmStatic
    fun c(glThread: Thread) = check(Thread.currentThread() === glThread) { "Method call must be called on the GL thread." }
}
