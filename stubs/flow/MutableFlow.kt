// Stands in for the coroutines library's MutableStateFlow, which backs it: a value swapped atomically and collected.
package flow

import kotlinx.coroutines.flow.MutableStateFlow
import store.ValueCollector

class MutableFlow(initial: Any?) {
    private val state = MutableStateFlow(initial)

    fun current(): Any? = state.value

    fun compareAndSet(expect: Any?, update: Any?) = state.compareAndSet(expect, update)

    suspend fun collect(collector: ValueCollector): Nothing = state.collect(collector)
}

object Flows {
    @JvmStatic
    fun create(initial: Any?) = MutableFlow(initial)
}
