// Stand-ins for the media library's loader: loadables, their callback, retry decisions and load errors.
package loader

import android.net.Uri
import java.io.IOException

interface Loadable

/** A load of uri parsed by parser; its data spec and stats data source are the loadable itself. */
class ParsedLoadable(dataSource: Any?, @JvmField val uri: Uri, @JvmField val type: Int, parser: Any?) :
    Loadable {
    @JvmField val spec = this
    @JvmField val statsSource = this
    @JvmField var lastUri: Uri? = null
    @JvmField var result: Any? = null
}

interface LoadCallback {
    fun onLoadCompleted(loadable: Loadable, loadEndTime: Long, loadDuration: Long)

    fun onLoadCanceled(l: Loadable, l2: Long, l1: Long, z: Boolean)

    fun onLoadError(l: Loadable, e: IOException, i: Int): LoadErrorAction
}

/** Type 0 or 1 retries after retryDelayMs; 2 does not retry. */
class LoadErrorAction(@JvmField val type: Int, @JvmField val retryDelayMs: Long, resetErrorCount: Boolean) {
    fun isRetry() = type == 0 || type == 1
}

object LoadRunner {
    @JvmField val DONT_RETRY = LoadErrorAction(2, -9223372036854775807L, false)
}

class DataSourceError(@JvmField val reason: Int) : IOException("reason $reason")

class BlockedRequestException : IOException("Cleartext HTTP traffic not permitted")

class UnexpectedLoadException(cause: Throwable) : IOException(cause)
