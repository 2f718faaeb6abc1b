// Stand-ins for the barcode scanner's shared logging parts, scanner options and task helper.
package shared

import android.util.Log
import details.DetailsBuilder
import tasks.Task
import telemetry.LogEvent

enum class ModuleType { TYPE_THICK, TYPE_THIN }

class ScannerOptions

class EventDetails(builder: DetailsBuilder) {
    val options = builder.options
}

fun interface LogEventFactory {
    fun createLogEvent(): LogEvent
}

object Logs {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}

object TaskUtils {
    @JvmStatic
    fun forException(e: Exception): Task = Task().apply { setException(e) }
}
