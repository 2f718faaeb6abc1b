// Stands in for AppCompat's menu item hover listener: schedules or cancels a submenu update.
package widget

import menu.MenuBuilder
import menu.MenuItemImpl

interface MenuHoverListener {
    fun scheduleMenuItemUpdate(item: MenuBuilder?, menuItem: MenuItemImpl?)

    fun cancelMenuItemUpdate(item: MenuBuilder?, menuItem: MenuItemImpl?)
}
