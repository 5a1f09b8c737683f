package actionbar

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/**
 * Told of an action menu view's menu changes and item selections.
 */
interface MenuInvoker {
    fun onMenuChanged(menuBuilder: MenuBuilder)

    /** Returns whether the item was handled. */
    fun invokeMenuItem(menuBuilder: MenuBuilder, menuItem: MenuItem): Boolean
}
