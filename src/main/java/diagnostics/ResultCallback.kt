/*
 * Removes the uploaded items through Logger.remove only when the response has no error and its
 * body has a success field set to true; otherwise every item is kept. Kind 0 adds a Guard check
 * and reports unexpected throwables to Guard, while any other kind has neither.
 */
package diagnostics

import reporting.Logger

import api.ApiResponse
import api.ResultListener

import crashguard.Guard

import records.Item

import org.json.JSONException

/**
 * Handles the result of an upload request: when the response reports success,
 * each item's value is passed to [Logger.remove].
 */
class ResultCallback(
    val items: List<Item>,
    val kind: Int,
) : ResultListener {
    override fun onResult(result: ApiResponse) {
        when (kind) {
            0 -> {
                if (Guard.isDisabled(ReportUploader::class.java)) {
                    return
                }
                try {
                    val e = result.error
                    // getBoolean throws JSONException when success is missing or not a boolean,
                    // and that exception is swallowed. So both {"success": false} and {} keep
                    // every item.
                    if (e == null &&
                        result
                            .body
                            ?.getBoolean("success") == true
                    ) {
                        for (pending in items) {
                            Logger.remove(pending.value)
                        }
                    }
                } catch (_: JSONException) {
                } catch (exception: Throwable) {
                    Guard.handleThrowable(exception, ReportUploader::class.java)
                }
            }
            else -> {
                try {
                    val e = result.error
                    if (e == null &&
                        result
                            .body
                            ?.getBoolean("success") == true
                    ) {
                        for (item in items) {
                            Logger.remove(item.value)
                        }
                    }
                } catch (_: JSONException) {
                }
            }
        }
    }
}
