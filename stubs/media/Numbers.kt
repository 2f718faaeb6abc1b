// Stands in for the media library's number helpers.
package media

object Numbers {
    fun clamp(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
