// Stands in for the media library's loadable parser and its data-source input stream.
package upstream

import android.net.Uri
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

interface Parser {
    @Throws(IOException::class)
    fun parseFeed(uri: Uri, data: SourceInputStream?): Any?
}

class SourceInputStream(input: InputStream) : FilterInputStream(input)
