// Stand-in for a library's pending action.
package work

fun interface PendingAction {
    fun run()
}
