// Stands in for AppCompat's menu classes: the framework's own menu builder and item, menu info, cascading popup and callbacks.
package menu

import android.os.Handler
import android.view.MenuItem

typealias MenuBuilder = com.android.internal.view.menu.MenuBuilder

typealias MenuItemImpl = com.android.internal.view.menu.MenuItemImpl

class MenuInfo(@JvmField val menu: MenuBuilder?)

/** A cascading popup: the handler its hover updates run on, and the menus it shows, outermost first. */
class MenuPopup(@JvmField val handler: Handler) {
    @JvmField
    val menuInfos = ArrayList<MenuInfo>()
}

interface MenuBuilderCallback {
    fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean

    fun notifyMenuChanged(menu: MenuBuilder?)
}

interface MenuPresenterCallback {
    fun onMenuVisibilityChanged(menu: MenuBuilder?, isVisible: Boolean)

    fun onMenuOpened(item: MenuBuilder?): Boolean
}
