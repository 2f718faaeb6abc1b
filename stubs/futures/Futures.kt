// Stands in for CameraX's future utilities, over CompletableFuture: callbacks on an executor, and a view whose cancelling spares the source.
package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.Executor

object Futures {
    @JvmStatic
    fun nonCancelling(future: CompletableFuture<*>): CompletableFuture<Any?> = future.thenApply { it }

    @JvmStatic
    fun addCallback(future: CompletableFuture<*>, callback: FutureCallback, executor: Executor) {
        future.whenCompleteAsync({ result, error ->
            if (error == null) callback.onSuccess(result)
            else callback.onFailure((error as? CompletionException)?.cause ?: error)
        }, executor)
    }
}
