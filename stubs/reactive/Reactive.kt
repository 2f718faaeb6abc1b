// Stand-ins for RxJava's create emitter and map operator.
package reactive

import disposables.Disposable
import streams.Observable
import streams.Source

/** Hands values to the observer until disposed; disposing also disposes its disposable. */
class CreateEmitter(private val observer: (Any?) -> Unit) {
    var disposable: Disposable? = null
    var isDisposed = false
        private set

    fun onNext(value: Any?) {
        // A null value reaches the observer here, whereas RxJava's create emitter signals a
        // NullPointerException error instead.
        if (!isDisposed) observer(value)
    }

    fun dispose() {
        isDisposed = true
        disposable?.dispose()
    }
}

/** Sends each upstream value through the mapper. */
class MappedSource(private val upstream: Observable, private val mapper: (Any?) -> Any?, kind: Int) : Source {
    override fun subscribe(observer: (Any?) -> Unit) {
        upstream.subscribe { observer(mapper(it)) }
    }
}
