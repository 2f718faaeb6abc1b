// Stands in for a holder of one value.
package holders

class ValueHolder(@JvmField var value: Any?)
