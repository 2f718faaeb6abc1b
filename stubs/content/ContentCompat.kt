// Stands in for the compat helper that hands content to a view; the result is what the view left.
package content

import widget.EditorView

object ContentCompat {
    fun dispatchContent(view: EditorView, payload: ContentPayload): ContentPayload? = view.onReceiveContent(payload)
}
