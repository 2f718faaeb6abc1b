package app.compat

/** The values gathered under one multimap key, in the order they were added. */
class ValueList(expectedSize: Int) : ArrayList<Any?>(expectedSize)

/** A list with no values. */
class EmptyValueList : List<Any?> by emptyList()

object ValueLists {
    @JvmField
    val EMPTY = EmptyValueList()
}
