// Stands in for CameraX's encoder input buffer: timestamp, end-of-stream flag, and a future completed once submitted.
package encoder

import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class InputBuffer {
    @JvmField
    val closed = AtomicBoolean()

    @JvmField
    var endOfStream = false

    @JvmField
    var presentationTimeUs = 0L

    @JvmField
    val terminationFuture = CompletableFuture<Any?>()

    fun setTimestamp(timeUs: Long) {
        presentationTimeUs = timeUs
    }

    fun submit(): Boolean {
        if (closed.getAndSet(true)) return false
        // Unlike CameraX, nothing is queued to a MediaCodec here; submitting only completes the
        // future.
        terminationFuture.complete(null)
        return true
    }
}
