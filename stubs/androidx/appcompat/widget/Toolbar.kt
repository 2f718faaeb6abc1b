// Stands in for AppCompat's Toolbar: its menu host (a0), which offers a selected item to each menu provider.
package androidx.appcompat.widget

import android.view.MenuItem

class Toolbar {
    @JvmField
    val a0 = MenuHost()

    /** The menu providers; a selection goes to each until one handles it. */
    class MenuHost : ArrayList<(MenuItem?) -> Boolean>() {
        fun a(item: MenuItem?): Boolean = any { it(item) }
    }
}
