// Stand-ins for AndroidX's CallbackToFutureAdapter Resolver and Completer.
package concurrent

class Completer

fun interface Resolver {
    fun attachCompleter(completer: Completer): Any
}
