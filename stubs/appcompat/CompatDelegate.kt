// Stands in for AppCompat's delegate and toolbar menu listener: the window served, closing the action menu, the toolbar.
package appcompat

import android.view.Window
import androidx.appcompat.widget.Toolbar
import menu.MenuBuilder

class CompatDelegate(@JvmField val window: Window?) {
    /** Tells the window's callback that the action bar's menu panel (feature 108) closed. */
    fun closeMenu(menu: MenuBuilder?) {
        if (menu != null) window?.callback?.onPanelClosed(108, menu)
    }
}

class ToolbarMenuListener(@JvmField val toolbar: Toolbar)
