// Stands in for the vision SDK's usage logger: its log client and when it last sent (-1: never).
package logging

import android.content.Context
import java.util.concurrent.atomic.AtomicLong
import logclient.LogClient

class UsageCounter(context: Context, kind: Int) {
    @JvmField val lastLogTime = AtomicLong(-1)
    @JvmField val logClient = LogClient()
}
