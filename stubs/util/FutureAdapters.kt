// Stands in for the callback-to-future adapter: runs the resolver with a completer of a real future.
package util

import async.adapter.AdapterFuture
import async.adapter.CompleterResolver
import async.adapter.ResultCompleter

object FutureAdapters {
    fun fromResolver(resolver: CompleterResolver): AdapterFuture {
        val future = AdapterFuture()
        // An exception from the resolver propagates here, whereas CallbackToFutureAdapter fails
        // the returned future with it.
        resolver.dispatch(ResultCompleter(future))
        return future
    }
}
