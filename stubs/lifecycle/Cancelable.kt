// Stands in for something that can be canceled.
package lifecycle

fun interface Cancelable {
    fun isCanceled(): Boolean
}
