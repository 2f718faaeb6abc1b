// Stands in for AndroidX's renamed future completer: b completes the future.
package p0

import java.util.concurrent.CompletableFuture

class h_2<T> {
    val future = CompletableFuture<T?>()

    fun b(value: T?): Boolean = future.complete(value)
}
