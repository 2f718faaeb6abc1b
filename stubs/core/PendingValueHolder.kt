// Stands in for a holder whose pending value is applied once; it counts the updates applied.
package core

import java.util.concurrent.atomic.AtomicReference

class PendingValueHolder(private val current: Int) {
    @JvmField val pending = AtomicReference<Any?>()
    @JvmField var updates = 0

    fun currentValue() = current

    fun applyUpdate() {
        updates++
    }
}
