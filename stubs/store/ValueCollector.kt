// The coroutines library's flow collector under another name.
package store

typealias ValueCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
