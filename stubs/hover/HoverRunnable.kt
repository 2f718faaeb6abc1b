// Stands in for AppCompat's cascading-menu hover action: closes the next menu and opens the hovered item's submenu.
package hover

import menu.MenuBuilder
import menu.MenuInfo
import menu.MenuItemImpl

class HoverRunnable(
    listener: Any?,
    private val next: MenuInfo?,
    private val item: MenuItemImpl?,
    private val menu: MenuBuilder?,
) : Runnable {
    override fun run() {
        // The listener is ignored here; AppCompat sets its popup to close at once around this
        // call.
        next?.menu?.close(false)
        if (item != null && item.isEnabled && item.hasSubMenu()) {
            menu?.performItemAction(item, 4)
        }
    }
}
