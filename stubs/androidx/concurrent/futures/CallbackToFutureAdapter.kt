// Stands in for AndroidX's CallbackToFutureAdapter (not served here): its Completer, whose set completes the future.
package androidx.concurrent.futures

import java.util.concurrent.CompletableFuture

object CallbackToFutureAdapter {
    class Completer<T> {
        val future = CompletableFuture<T?>()

        fun set(value: T?): Boolean = future.complete(value)
    }
}
