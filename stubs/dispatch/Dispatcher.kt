// Stands in for the library's shared callback: kind 4 hears an encoder buffer's termination; as a menu callback it passes menu changes on.
package dispatch

import app.compat.WrapperHolder
import encoder.Encoder
import futures.FutureCallback
import menu.MenuBuilder
import menu.MenuBuilderCallback

open class Dispatcher(kind: Int, @JvmField val target: Any?) : FutureCallback {
    override fun onSuccess(result: Any?) {}

    /** A buffer that failed to end reports the error to the encoder the holder serves. */
    override fun onFailure(t: Throwable) {
        ((target as WrapperHolder).target as Encoder).handleError(0, t.message, t)
    }

    open fun notifyMenuChanged(menu: MenuBuilder?) {
        (target as? MenuBuilderCallback)?.notifyMenuChanged(menu)
    }
}
