// Stands in for a listener told of an error or a reset.
package callbacks

interface CompletionListener {
    fun onError(e: Exception?)

    fun onReset()
}
