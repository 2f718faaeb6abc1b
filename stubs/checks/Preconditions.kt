// Stands in for the support library's Preconditions: a false state check throws IllegalStateException with the message.
package checks

object Preconditions {
    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }
}
