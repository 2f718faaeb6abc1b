// Stands in for AndroidX's activity result (code and data) and its callback.
package result

import android.content.Intent

class ActivityResult(@JvmField val resultCode: Int, @JvmField val data: Intent?)

interface ActivityResultCallback {
    fun onBillingResult(result: Any?)
}
