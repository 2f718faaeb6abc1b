// Stands in for the library's error helper for a case that cannot happen.
package camera

object ErrorFactory {
    fun unreachable(value: Any?): RuntimeException = IllegalStateException("Unexpected value: $value")
}
