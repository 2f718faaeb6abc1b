// Stand-in for Play services' ApiException: a failure with its status.
package apiexceptions

class ApiError(val status: Status) : Exception(status.statusCode.toString()) {
    class Status(val statusCode: Int)
}
