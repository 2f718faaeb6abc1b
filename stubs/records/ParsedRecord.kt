// Stands in for a log record parsed from "first:second" text; empty text does not parse.
package records

class ParsedRecord(text: String) {
    val first: String?
    val second: String?
    val key: String?
        get() = first

    init {
        require(text.isNotEmpty()) { "Empty record" }
        val colon = text.indexOf(':')
        first = if (colon < 0) text else text.substring(0, colon)
        second = if (colon < 0) null else text.substring(colon + 1)
    }

    override fun toString(): String = "$first: $second"
}
