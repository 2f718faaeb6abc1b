// Stands in for a listenable future: runs a listener on an executor once the result is in.
package async

import java.util.concurrent.Executor

interface ListenableTask {
    fun addListener(listener: Runnable, executor: Executor)
}
