// Stand-in for the callback library's one-value callback.
package callback

fun interface Callback<T> {
    fun invoke(value: T)
}
