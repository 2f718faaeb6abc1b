// The framework's cancellation signal under another name.
package signals

typealias Cancellation = android.os.CancellationSignal
