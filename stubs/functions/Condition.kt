// Stands in for a predicate.
package functions

interface Condition {
    fun test(o1: Any?): Boolean
}
