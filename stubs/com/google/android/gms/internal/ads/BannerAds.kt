// Stand-ins for the ads SDK's internals: a failed future, a banner request source and a session event callback.
package com.google.android.gms.internal.ads

import futures.AdFuture

object RM {
    @JvmStatic
    fun l(error: Throwable): AdFuture = AdFuture().also { it.completeExceptionally(error) }
}

interface aD {
    fun a_3(): AdFuture
}

interface mh {
    fun C(str: String?, i: Int, str1: String?, z: Boolean)
}
