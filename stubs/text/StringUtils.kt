// Stands in for the language runtime's string helpers.
package text

object StringUtils {
    @JvmStatic
    fun contains(text: String, part: String): Boolean = text.contains(part)
}
