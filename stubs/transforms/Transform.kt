// Stands in for a functional transform.
package transforms

interface Transform {
    fun apply(input: Any?): Any?
}
