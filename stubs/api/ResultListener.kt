// Stand-in for the API client's result listener.
package api

fun interface ResultListener {
    fun onResult(result: ApiResponse)
}
