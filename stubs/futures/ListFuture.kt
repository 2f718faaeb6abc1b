// Stand-in for AndroidX's CallbackToFutureAdapter future: holds its one completer.
package futures

import concurrent.Completer

class ListFuture {
    var completer: Completer? = null
}
