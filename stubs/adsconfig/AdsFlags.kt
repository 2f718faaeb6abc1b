// Stand-in for the ads SDK's flag registry: each flag reads its default value.
package adsconfig

import com.google.android.gms.internal.ads.H9

class AdsFlags {
    val reader = Reader()

    class Reader {
        fun get(flag: H9): Any = flag.defaultValue
    }

    companion object {
        @JvmField
        val instance = AdsFlags()
    }
}
