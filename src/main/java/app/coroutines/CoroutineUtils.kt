/*
 * Holds two helpers for driving suspend functions: intercept swaps a ContinuationImpl for its
 * intercepted form, and runUnintercepted calls a suspend lambda with receiver directly, without
 * dispatching first. The file-level suppression is what lets it reach ContinuationImpl and other
 * internal coroutine members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Returns the intercepted continuation of a ContinuationImpl, otherwise the continuation itself.
internal fun Continuation<Any?>.intercept(): Continuation<Any?> {
    var result: Continuation<Any?> = this
    (this as? ContinuationImpl)?.let {
        result = it.intercepted() ?: this
    }
    return result
}

// Invokes the suspend function without interception, wrapping the completion in a continuation frame.
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend R.() -> T).runUnintercepted(receiver: R, completion: Continuation<T>): Any? {
    val context = completion.context
    // An empty context takes the restricted-suspension path, which throws IllegalArgumentException
    // if the completion's context is no longer empty when read again.
    return if (context == EmptyCoroutineContext) {
        val safeCompletion = z8.b_2(completion as Continuation<Any?>)
        if (completion.context != EmptyCoroutineContext) {
            throw IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext")
        }
        (this as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, safeCompletion)
    } else {
        val safeCompletion = z8.c_2(completion as Continuation<Any?>, context)
        (this as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, safeCompletion)
    }
}
