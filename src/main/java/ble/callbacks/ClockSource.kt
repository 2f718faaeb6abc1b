package ble.callbacks

import time.Clock

/** Holds either a [CallbackAdapter] (kind 0) or a [Clock] (kind 1). */
class ClockSource {
    /**
     * 0 means value holds a CallbackAdapter, 1 a Clock.
     */
    val kind: Int
    val value: Any

    constructor(adapter: CallbackAdapter) {
        kind = 0
        value = adapter
    }

    constructor(clock: Clock) {
        kind = 1
        value = clock
    }
}
