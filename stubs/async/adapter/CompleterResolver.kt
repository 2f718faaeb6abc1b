// Stands in for the callback-to-future adapter's resolver: attaches the completer, returns a debug tag.
package async.adapter

fun interface CompleterResolver {
    fun dispatch(completer: ResultCompleter): Any
}
