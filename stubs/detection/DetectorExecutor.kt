// Stands in for the vision SDK's background executor: runs each task it is given.
package detection

import java.util.concurrent.Executor

object DetectorExecutor : Executor {
    /**
     * Runs each task on the caller's thread before returning, not in the background.
     */
    override fun execute(command: Runnable) = command.run()
}
