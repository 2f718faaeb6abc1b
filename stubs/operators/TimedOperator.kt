// Stands in for the reactive library's timeout operator on a single-value stream.
package operators

import java.util.concurrent.TimeUnit
import rx.SourceStream

class TimedOperator(
    @JvmField val source: SourceStream, @JvmField val unit: TimeUnit, @JvmField val scheduler: Any?, timeout: Long
) : SourceStream()
