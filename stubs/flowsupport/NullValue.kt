// Stands in for the coroutines library's NULL symbol, stored by a state flow in place of null.
package flowsupport

object NullValue {
    @JvmField val NULL = Any()
}
