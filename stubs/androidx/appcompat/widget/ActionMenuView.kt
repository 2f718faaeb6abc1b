// Stands in for AppCompat's ActionMenuView: its menu-builder callback (L) and item-click listener (Q).
package androidx.appcompat.widget

import dispatch.Dispatcher

class ActionMenuView {
    @JvmField
    var L: Dispatcher? = null

    @JvmField
    var Q: Any? = null
}
