// Stand-in for the crash guard: a throwable handled for a class switches that class off.
package crashguard

import java.util.concurrent.ConcurrentHashMap

object Guard {
    private val handled = ConcurrentHashMap<Class<*>, Throwable>()

    @JvmStatic
    fun isDisabled(type: Class<*>): Boolean = handled.containsKey(type)

    @JvmStatic
    fun handleThrowable(throwable: Throwable, type: Class<*>) {
        handled.putIfAbsent(type, throwable)
    }
}
