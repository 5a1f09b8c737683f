package menu

import androidx.appcompat.view.menu.MenuBuilder

/**
 * Told when a menu closes and when a submenu is about to open.
 */
interface MenuCallback {
    fun onMenuClosed(menuBuilder: MenuBuilder, allMenusAreClosing: Boolean)

    /** Returns whether the callback opened the submenu itself. */
    fun onSubMenuSelected(menuBuilder: MenuBuilder): Boolean
}
