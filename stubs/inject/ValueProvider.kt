// Stands in for the injection library's provider of a value.
package inject

fun interface ValueProvider {
    fun get(): Any?
}
