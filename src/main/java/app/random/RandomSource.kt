package app.random

import K.h_2

import java.util.Random

class RandomSource : M8.a_2() {
    private val randomHolder = h_2(4)
    /**
     * The cast throws if randomHolder holds anything but a Random.
     */
    override fun d(): Random = randomHolder.get() as Random
}
