// Stands in for the UI library's view states: each carries a version; idle, known and other kinds.
package state

open class ViewState(@JvmField val version: Long)

class ViewStateIdle(version: Long) : ViewState(version)

class ViewStateKnown(version: Long) : ViewState(version)

class ViewStateOther(version: Long) : ViewState(version)

object ViewStates {
    /** The initial state, before any state is known. */
    @JvmField
    val INSTANCE = ViewState(0)
}
