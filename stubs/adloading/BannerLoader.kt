// Stands in for the ads SDK's banner loader (no ad server): a request's task answers with the request itself.
package adloading

import android.os.Bundle
import futures.AdFuture

class BannerLoader(@JvmField val adConfig: Any?) {
    fun buildRequest(config: Any?, info: Any?, format: String, listener: Any?, parent: Any?, extras: Bundle) =
        Request(config!!, format)

    class Request(@JvmField val config: Any, @JvmField val format: String) {
        @JvmField val task = this

        fun start(): Any = AdFuture().also { it.complete(this) }
    }
}
