package ble.callbacks

import org.junit.Assert.*
import org.junit.Test

class ClockSourceTest {
    @Test fun kinds() {
        val clock = object : time.Clock {}
        assertEquals(listOf(0, 1), listOf(ClockSource(CallbackAdapter(0, null)), ClockSource(clock)).map { it.kind })
        assertSame(clock, ClockSource(clock).value)
    }
}
