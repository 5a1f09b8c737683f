package menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/**
 * Told when the pointer enters and leaves an item of a cascading menu.
 */
interface MenuPresenter {
    fun scheduleMenuShow(menuBuilder: MenuBuilder, menuItem: MenuItem)

    fun cancelMenuShow(menuBuilder: MenuBuilder, menuItem: MenuItem)
}
