// Stands in for the task library's failure listener.
package tasks

interface FailureListener {
    fun onFailure(error: Exception)
}
