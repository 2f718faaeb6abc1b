// Stands in for a settable future that keeps the completer resolving it.
package settable

import async.adapter.ResultCompleter

class PendingResult {
    var completer: ResultCompleter? = null
}
