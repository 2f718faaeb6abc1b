package app.callbacks

import app.dispatch.MessageDispatcher

/** Kind 4: maps each value through the owner's target function. */
class MappingFunction(kind: Int, private val owner: MessageDispatcher) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = (owner.target as (Any?) -> Any?)(value)
}
