// Stand-ins for a task's result and the barcode scanner's two-text values under another name.
package support

typealias Descriptor = textdata.TextPair

class TaskResult
