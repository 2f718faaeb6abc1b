// Stands in for a data fetcher that completes the completer with what it fetched.
package fetching

import async.adapter.ResultCompleter

fun interface DataFetcher {
    fun fetch(completer: ResultCompleter)
}
