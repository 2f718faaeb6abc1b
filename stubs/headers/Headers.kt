// Stands in for the collections library's multimap builder: its key map (filled lazily) and the room each key's list starts with.
package headers

class Headers(expectedKeys: Int, sortKeys: Boolean, sortValues: Boolean) {
    @JvmField
    var valuesPerKey = 0

    @JvmField
    var map: Any? = null
}
