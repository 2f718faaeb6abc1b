// Stands in for the library's already completed futures.
package futures

import async.ListenableTask
import async.adapter.AdapterFuture

object CompletedFutures {
    @JvmField val EMPTY: ListenableTask = AdapterFuture().also { it.complete(null) }
}
