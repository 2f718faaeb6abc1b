// Stands in for CameraX's video encoder: its clock, its executor and the last error it was told of.
package encoder

import java.util.concurrent.Executor

class Encoder(@JvmField val executor: Executor, @JvmField val timeProvider: TimeProvider) {
    @JvmField
    var errorMessage: String? = null

    @JvmField
    var errorCause: Throwable? = null

    fun handleError(code: Int, message: String?, cause: Throwable?) {
        errorMessage = message
        errorCause = cause
    }

    fun interface TimeProvider {
        fun uptimeUs(): Long
    }
}
