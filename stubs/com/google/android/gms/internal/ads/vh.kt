// Stands in for an obfuscated Play services record of one detect call: detector, result, latency, image.
package com.google.android.gms.internal.ads

class vh {
    @JvmField var r: Any? = null
    @JvmField var s: Any? = null
    @JvmField var t = 0L
    @JvmField var u: Any? = null
}
