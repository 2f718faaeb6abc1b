// Stands in for the SDK's app-events executor.
package events

import java.util.concurrent.ScheduledThreadPoolExecutor

object EventExecutors {
    @JvmField
    val executor = ScheduledThreadPoolExecutor(1)
}
