package app.compat

/** A map that keeps its keys in insertion order; the key-to-values map of a multimap builder. */
class CompactMap : LinkedHashMap<Any?, Any?>() {
    companion object {
        @JvmStatic
        fun create(): CompactMap = CompactMap()
    }
}
