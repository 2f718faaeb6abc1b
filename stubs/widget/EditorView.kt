// Stands in for an editor view's content receiver; it returns the part of the content it did not take.
package widget

import content.ContentPayload

fun interface EditorView {
    fun onReceiveContent(payload: ContentPayload): ContentPayload?
}
