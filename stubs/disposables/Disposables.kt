// Stand-ins for RxJava's Disposable, Cancellable, CancellableDisposable and DisposableHelper.
package disposables

import reactive.CreateEmitter

fun interface Disposable {
    fun dispose()
}

fun interface Cancellable {
    fun cancel()
}

/** Cancels once when disposed. */
class CancellableDisposable(private var cancellable: Cancellable?) : Disposable {
    /**
     * Unlike RxJava, which swaps the cancellable out atomically, two racing calls here may both
     * cancel.
     */
    override fun dispose() {
        cancellable?.cancel()
        cancellable = null
    }
}

object Disposables {
    /** Gives the emitter its disposable, or disposes it at once when the emitter is disposed. */
    @JvmStatic
    fun replace(emitter: CreateEmitter, disposable: Disposable) {
        if (emitter.isDisposed) disposable.dispose() else emitter.disposable = disposable
    }
}
