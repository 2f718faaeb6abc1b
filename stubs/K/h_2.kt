// Stands in for a renamed library ThreadLocal (kind given) whose value per thread is a java.util.Random.
package K

class h_2(kind: Int) : ThreadLocal<Any>() {
    override fun initialValue(): Any = java.util.Random()
}
