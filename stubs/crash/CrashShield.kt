// Stands in for the SDK's crash shield: an object (or class) whose callback threw is remembered and skipped afterwards.
package crash

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    private val crashing = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    @JvmStatic
    fun isDisabled(o: Any): Boolean = o in crashing

    @JvmStatic
    fun handle(e: Throwable, o: Any) {
        crashing.add(o)
        Log.w("CrashShield", "Callback of $o failed", e)
    }

    @JvmStatic
    fun handleThrowable(e: Throwable, o: Any) = handle(e, o)
}
