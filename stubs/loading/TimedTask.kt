// Stands in for the media library's sequenceable loader: deadlines and wake-ups (Long.MIN_VALUE: none), advancing, pending work, seeking.
package loading

interface TimedTask {
    fun getNextDeadline(): Long

    fun getNextWakeup(): Long

    fun advanceUntil(timeUs: Long): Boolean

    fun hasPending(): Boolean

    fun seekAll(timeUs: Long)
}
