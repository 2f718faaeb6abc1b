// AndroidX's CallbackToFutureAdapter.Completer under another name.
package promise

typealias Completer = concurrent.Completer
