// Stands in for the injection library's supplier of a value.
package inject

interface Supplier {
    fun get(): Any?
}
