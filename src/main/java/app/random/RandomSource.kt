/*
 * Supplies a kotlin.random.Random whose impl reads randomHolder on every access and casts the held
 * value to java.util.Random.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random

import K.h_2

import java.util.Random
import kotlin.random.AbstractPlatformRandom

class RandomSource : AbstractPlatformRandom() {
    private val randomHolder = h_2(4)
    override val impl: Random get() = randomHolder.get() as Random
}
