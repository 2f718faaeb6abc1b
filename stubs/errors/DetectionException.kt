// Stands in for the vision SDK's exception with its status code (14: model not yet there).
package errors

class DetectionException(message: String, @JvmField val code: Int) : Exception(message)
