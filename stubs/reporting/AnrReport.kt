// Stand-in for the reporting SDK's ANR report: saved as a JSON file among the app's reports.
package reporting

import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.UUID

class AnrReport private constructor(private val message: String?, private val stackTrace: String) {
    /** Writes the report and returns its name, the key [Logger.remove] deletes it by. */
    fun save(): String {
        val name = "anr-" + UUID.randomUUID() + ".json"
        File(Logger.directory(), name)
            .writeText(JSONObject().put("message", message).put("stackTrace", JSONArray(stackTrace)).toString())
        return name
    }

    companion object {
        @JvmStatic
        fun create(message: String?, stackTrace: String) = AnrReport(message, stackTrace)
    }
}
