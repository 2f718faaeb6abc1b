// Stands in for the Kotlin standard library's renamed continuation frame with a context: passes the result on.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package z8

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class c_2(completion: Continuation<Any?>, context: CoroutineContext) : ContinuationImpl(completion, context) {
    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
}
