// Stands in for the coroutines library's symbol type (a named sentinel value).
package symbols

class NullValue(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}
