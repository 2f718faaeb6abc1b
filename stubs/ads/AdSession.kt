// Stands in for an ads SDK session and its listener.
package ads

class AdSession(@JvmField val listener: Listener?) {
    fun interface Listener {
        fun q0()
    }
}
