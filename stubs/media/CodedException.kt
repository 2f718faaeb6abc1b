// Stands in for the library's error carrying a numeric code (thrown on an unexpected state type).
package media

class CodedException(code: Int, detail: Byte) : RuntimeException("error code $code")
