// Stands in for the injection library's provider, and its holder of the application context.
package providers

import android.content.Context

interface Provider {
    fun get(): Any?
}

class ContextHolder(@JvmField val context: Context?)
