package app.compat

/** The values gathered under one multimap key, in the order they were added. */
class ValueList(expectedSize: Int) : ArrayList<Any?>(expectedSize)

