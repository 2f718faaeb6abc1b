/*
 * RandomSource draws from a per-thread Random: seeding it reproduces java.util.Random, and another
 * thread gets another instance.
 */
package app.random

import org.junit.Assert.*
import org.junit.Test

class RandomSourceTest {
    @Test fun drawsFromTheThreadsRandom() {
        val source = RandomSource(); var other: Any? = null
        source.impl.setSeed(9)
        assertEquals(java.util.Random(9).nextInt(), source.nextInt())
        Thread { other = source.impl }.apply { start(); join() }
        assertNotSame(source.impl, other)
    }
}
