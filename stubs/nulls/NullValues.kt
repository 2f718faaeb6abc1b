// Stands in for the coroutines library's NULL sentinel, stored by a state in place of null.
package nulls

import symbols.NullValue

object NullValues {
    @JvmField
    val NULL = NullValue("NULL")
}
