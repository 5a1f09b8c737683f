package menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/**
 * Run after the hover delay: closes the level below the hovered menu ([next]), then opens the
 * hovered item's submenu, if it has one and is enabled. [presenter] is the hover listener that
 * scheduled it.
 */
class MenuShowRunnable(
    private val presenter: MenuPresenter,
    private val next: MenuShowEntry?,
    private val item: MenuItem,
    private val menu: MenuBuilder,
) : Runnable {
    override fun run() {
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) {
            // 4 keeps this menu open while the submenu opens.
            menu.performItemAction(item, 4)
        }
    }
}
