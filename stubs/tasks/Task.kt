// Stand-in for Play services' Task: completes once with a result or an exception, or is cancelled.
package tasks

class Task {
    /**
     * Cancelling here leaves the task open for a result, unlike Play services, where a cancelled
     * task is complete.
     */
    var canceled = false
    var result: Any? = null
        private set
    private var exception: Exception? = null
    private var complete = false

    fun isSuccessful() = complete && !canceled && exception == null

    fun getException() = exception

    fun setResult(value: Any?) {
        check(!complete) { "Task is already complete" }
        result = value
        complete = true
    }

    fun setException(e: Exception) {
        check(!complete) { "Task is already complete" }
        exception = e
        complete = true
    }
}
