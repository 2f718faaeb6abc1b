// Stands in for the library's executors: the calling thread and the main looper.
package concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object Executors2 {
    fun sameThread(): Executor = Executor { it.run() }

    fun mainThread(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
