// Stands in for a listener told whether a flag is on.
package flags

interface FlagListener {
    fun logIfEnabled(enabled: Boolean)
}
