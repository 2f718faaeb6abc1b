// Stands in for the ads SDK's native ad view: s is its remote delegate, null when the SDK has none.
package com.google.android.gms.ads.nativead

class NativeAdView(@JvmField val s: Delegate?) {
    fun interface Delegate {
        fun f2(mediaContent: Any?)
    }
}
