// Stands in for a library's result callback.
package results

fun interface ResultCallback {
    fun invoke(result: Any?)
}
