// Stands in for the reactive library's null checks.
package rxcheck

object NullChecks {
    @JvmStatic
    fun requireNonNull(message: String, value: Any?): Any = value ?: throw NullPointerException(message)
}
