// Stand-in for RxJava's ObservableOnSubscribe.
package sources

import reactive.CreateEmitter

fun interface OnSubscribe {
    fun subscribe(emitter: CreateEmitter)
}
