// Stands in for the library's error carrying a numeric code (thrown on an unexpected state type).
package media

class CodedException(@JvmField val code: Int, @JvmField val detail: Byte) : RuntimeException("error code $code")
