// Stand-in for the barcode scanner's log event builder.
package logging

import shared.EventDetails
import shared.ModuleType

class LogEventBuilder {
    var moduleType: ModuleType? = null
    var details: EventDetails? = null
}
