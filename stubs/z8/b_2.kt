// Stands in for the Kotlin standard library's renamed restricted continuation frame: passes the result on.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package z8

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class b_2(completion: Continuation<Any?>) : RestrictedContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
}
