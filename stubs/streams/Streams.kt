// Stand-ins for RxJava's ObservableSource, Observable, Predicate and ObservableTransformer.
package streams

fun interface Source {
    /**
     * Only values arrive here, unlike RxJava's Observer, which also receives errors and
     * completion.
     */
    fun subscribe(observer: (Any?) -> Unit)
}

fun interface Observable : Source

fun interface Predicate {
    fun test(o: Any?): Boolean
}

fun interface Transformer {
    fun apply(upstream: Observable): Source
}
