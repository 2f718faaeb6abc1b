// Stands in for the reactive library's consumer.
package consumers

interface EventConsumer {
    fun accept(result: Any?)
}
