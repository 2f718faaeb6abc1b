// Stands in for a listener told of an error or a reset.
package callbacks

interface CompletionListener {
    fun onErrorCountDown(e: Exception?)

    fun onReset()
}
