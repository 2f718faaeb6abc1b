// Stands in for the task library's finished task.
package tasks

interface PendingTask {
    fun succeeded(): Boolean

    fun result(): Any?
}
