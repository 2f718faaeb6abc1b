// Stand-ins for a task's success, failure and completion callbacks.
package outcomes

interface SuccessCallback {
    fun onSuccess(obj: Any?)
}

interface FailureCallback {
    fun onFailure(th: Throwable)
}

interface CompletionCallback {
    fun onComplete()
}
