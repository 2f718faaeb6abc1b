// Stands in for a plugin's error callback taking the message.
package handlers

fun interface ErrorCallback {
    fun invoke(message: String)
}
