/*
 * Implements a ConnectionDelegate whose seven overrides all fail by calling error, so any call
 * throws IllegalStateException. The constructor passes its code and two strings straight to the
 * base class.
 */
package ble.callbacks

import sql.Connection
import state.StateFlowHolder

class NoOpConnectionDelegate(code: Int, first: String, second: String) : ConnectionDelegate(code, first, second) {
    override fun onConnecting(connection: Connection): Unit = error("NOP delegate should never be called")

    override fun onConnected(connection: Connection): Unit = error("NOP delegate should never be called")

    override fun onDisconnecting(connection: Connection): Unit = error("NOP delegate should never be called")

    override fun onDisconnected(connection: Connection): Unit = error("NOP delegate should never be called")

    override fun onServicesDiscovered(connection: Connection): Unit = error("NOP delegate should never be called")

    override fun onMtuNegotiated(connection: Connection): Unit = error("NOP delegate should never be called")

    /**
     * error returns Nothing, so this type-checks against StateFlowHolder without building one.
     */
    override fun createStateFlow(connection: Connection): StateFlowHolder = error("NOP delegate should never be called")
}
