// Stand-ins for the reactive library's single-value streams: a source, the stream its mapping makes, a transformer.
package rx

open class SourceStream {
    fun map(mapper: Any): ResultStream = ResultStream(this, mapper)
}

class ResultStream(@JvmField val source: SourceStream, @JvmField val mapper: Any)

interface StreamTransformer {
    fun timeoutSingle(source: SourceStream): ResultStream
}
