// Stands in for a plugin's success callback taking the result.
package handlers

fun interface SuccessCallback {
    fun invoke(result: Any?)
}
