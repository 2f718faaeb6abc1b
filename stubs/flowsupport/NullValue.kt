// Stands in for the coroutines library's NULL symbol: the same sentinel as nulls.NullValues.
package flowsupport

typealias NullValue = nulls.NullValues
