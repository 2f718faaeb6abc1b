// Stands in for the injection library's Lazy: computes its value on the first get and keeps it.
package common

class LazyValue(initializer: () -> Any?) {
    private val value by lazy(initializer)

    fun get(): Any? = value
}
