/*
 * Runs a suspend String extension that adds the receiver's length to a value it suspends for, once
 * with no interceptor and once with one that always returns marker, so both paths of intercept are
 * covered.
 */
package app.coroutines

import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.*
import org.junit.Assert.*
import org.junit.Test

class CoroutineUtilsTest {
    @Suppress("UNCHECKED_CAST")
    @Test fun runsUninterceptedAndIntercepts() {
        val marker = Continuation<Any?>(EmptyCoroutineContext) {}
        val interceptor = object : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
            override fun <T> interceptContinuation(continuation: Continuation<T>) = marker as Continuation<T>
        }
        var saved: Continuation<Any?>? = null
        val block: suspend String.() -> Int = { length + suspendCoroutineUninterceptedOrReturn<Int> { saved = it as Continuation<Any?>; COROUTINE_SUSPENDED } }
        for (context in listOf(EmptyCoroutineContext, interceptor)) {
            var result: Result<Int>? = null
            assertSame(COROUTINE_SUSPENDED, block.runUnintercepted("abc", Continuation(context) { result = it }))
            // The saved continuation takes the completion's context, so intercept finds the
            // interceptor only on the second pass; resuming with 4 then yields 3 + 4 = 7.
            assertSame(if (context == interceptor) marker else saved, saved!!.intercept())
            saved!!.resume(4)
            assertEquals(7, result!!.getOrThrow())
        }
        assertSame(marker, marker.intercept())
    }
}
