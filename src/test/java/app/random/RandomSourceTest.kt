package app.random

import org.junit.Assert.*
import org.junit.Test

class RandomSourceTest {
    @Test fun drawsFromTheThreadsRandom() {
        val source = RandomSource(); var other: Any? = null
        source.d().setSeed(9)
        assertEquals(java.util.Random(9).nextInt(), source.nextInt())
        Thread { other = source.d() }.apply { start(); join() }
        assertNotSame(source.d(), other)
    }
}
