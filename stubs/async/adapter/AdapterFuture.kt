// Stands in for the callback-to-future adapter's future: a real CompletableFuture that is listenable.
package async.adapter

import async.ListenableTask
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

class AdapterFuture : CompletableFuture<Any?>(), ListenableTask {
    override fun addListener(listener: Runnable, executor: Executor) {
        whenComplete { _, _ -> executor.execute(listener) }
    }
}
