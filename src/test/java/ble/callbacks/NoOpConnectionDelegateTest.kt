/*
 * Checks that every callback of NoOpConnectionDelegate, createStateFlow included, throws
 * IllegalStateException for any connection rather than quietly doing nothing.
 */
package ble.callbacks

import org.junit.Assert.*
import org.junit.Test

class NoOpConnectionDelegateTest {
    @Test fun everyCallbackThrows() {
        val d = NoOpConnectionDelegate(-1, "", ""); val c = object : sql.Connection {}
        for (call in listOf({ d.onConnecting(c) }, { d.onConnected(c) }, { d.onDisconnecting(c) }, { d.onDisconnected(c) },
                { d.onServicesDiscovered(c) }, { d.onMtuNegotiated(c) }, { d.createStateFlow(c) }))
            assertThrows(IllegalStateException::class.java) { call() }
    }
}
