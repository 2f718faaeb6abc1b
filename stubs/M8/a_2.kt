// Stands in for the Kotlin standard library's renamed platform Random: draws from the java.util.Random of d().
package M8

abstract class a_2 : kotlin.random.Random() {
    abstract fun d(): java.util.Random

    override fun nextBits(bitCount: Int): Int = d().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
