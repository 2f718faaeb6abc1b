// Stands in for the media library's parser exception (malformed manifest or media), an IOException.
package media

import java.io.IOException

class ExceptionFactory(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic
        fun wrap(cause: Throwable?, message: String?): ExceptionFactory = ExceptionFactory(message, cause)
    }
}
