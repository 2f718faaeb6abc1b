// Stand-in for the ads SDK's flag registry: a flag reads its override, else its default.
package adsconfig

import com.google.android.gms.internal.ads.H9

class AdsFlags {
    val reader = Reader()

    class Reader {
        val overrides = HashMap<H9, Any>()

        fun get(flag: H9): Any = overrides[flag] ?: flag.defaultValue
    }

    companion object {
        @JvmField
        val instance = AdsFlags()
    }
}
