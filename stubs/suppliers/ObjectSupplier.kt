// Stands in for a supplier of an object.
package suppliers

interface ObjectSupplier {
    fun get(): Any
}
