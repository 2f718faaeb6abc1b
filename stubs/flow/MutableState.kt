// Stands in for the coroutines library's state flow: a current value with compare-and-set; null is stored as NULL.
package flow

import nulls.NullValues

interface MutableState {
    fun current(): Any?

    fun compareAndSet(expect: Any?, update: Any?): Boolean
}

object MutableStates {
    @JvmStatic
    fun create(initial: Any?): MutableState = object : MutableState {
        private var value: Any = initial ?: NullValues.NULL

        @Synchronized
        override fun current(): Any? = value.takeIf { it !== NullValues.NULL }

        @Synchronized
        override fun compareAndSet(expect: Any?, update: Any?): Boolean {
            if (value != (expect ?: NullValues.NULL)) return false
            value = update ?: NullValues.NULL
            return true
        }
    }
}
