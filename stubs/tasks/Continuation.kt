// Stand-in for Play services' Continuation.
package tasks

fun interface Continuation {
    fun then(task: Task): Any?
}
