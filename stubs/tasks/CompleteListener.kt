// Stands in for the task library's completion listener.
package tasks

interface CompleteListener {
    fun onLocationResult(task: PendingTask)
}
