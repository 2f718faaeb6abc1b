// Stand-in for the WebView support library's boundary reflection util: casts a handler to an interface.
package boundary

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object SupportLibReflectionUtil {
    @JvmStatic
    fun cast(type: Class<*>, handler: InvocationHandler?): Any? =
        if (handler == null) null else Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)
}
