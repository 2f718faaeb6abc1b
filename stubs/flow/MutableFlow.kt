// Stands in for the coroutines library's state flow, which MutableStateFlow backs: a value swapped
// atomically with compare-and-set, and collected; null is stored as the NULL sentinel.
package flow

import kotlinx.coroutines.flow.MutableStateFlow
import nulls.NullValues
import store.ValueCollector

class MutableFlow(initial: Any?) {
    private val state = MutableStateFlow(initial ?: NullValues.NULL)

    fun current(): Any? = state.value.takeIf { it !== NullValues.NULL }

    fun compareAndSet(expect: Any?, update: Any?) =
        state.compareAndSet(expect ?: NullValues.NULL, update ?: NullValues.NULL)

    suspend fun collect(collector: ValueCollector): Nothing = state.collect(collector)
}

typealias MutableState = MutableFlow

object Flows {
    @JvmStatic
    fun create(initial: Any?) = MutableFlow(initial)
}

typealias MutableStates = Flows
