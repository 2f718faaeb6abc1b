// Stands in for AndroidX's renamed Consumer.
package J0

fun interface a_2<T> {
    fun accept(t: T)
}
