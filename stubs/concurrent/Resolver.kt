// Stand-ins for AndroidX's CallbackToFutureAdapter Resolver and Completer.
package concurrent

import java.util.concurrent.CompletableFuture

/**
 * No setCancelled here, unlike AndroidX's Completer.
 */
class Completer {
    @JvmField val future = CompletableFuture<Any?>()

    fun set(value: Any?) = future.complete(value)

    fun setException(error: Throwable) = future.completeExceptionally(error)
}

fun interface Resolver {
    fun attachCompleter(completer: Completer): Any
}
