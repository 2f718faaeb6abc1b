// Stands in for the ads SDK's banner loader: builds a request from its config (none without one); with no ad server
// here, the request's task answers with the request itself.
package adloading

import android.os.Bundle
import futures.AdFuture

class BannerLoader(@JvmField val adConfig: Any?) {
    fun buildRequest(config: Any?, info: Any?, format: String, listener: Any?, parent: Any?, extras: Bundle) =
        Request(config!!, format, extras)

    class Request(@JvmField val config: Any, @JvmField val format: String, @JvmField val extras: Bundle) {
        @JvmField val task = this

        fun start(): Any = AdFuture().also { it.complete(this) }
    }
}
