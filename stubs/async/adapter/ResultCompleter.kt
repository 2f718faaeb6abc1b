// Stands in for the callback-to-future adapter's completer: completes its future.
package async.adapter

class ResultCompleter(private val future: AdapterFuture) {
    fun set(value: Any?): Boolean = future.complete(value)
}
