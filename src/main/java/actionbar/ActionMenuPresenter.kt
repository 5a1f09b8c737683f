package actionbar

import androidx.appcompat.view.menu.MenuBuilder
import menu.MenuCallback

/**
 * The action menu's presenter state that DispatchAdapter's submenu callbacks read and update.
 */
class ActionMenuPresenter {
    /** Told when a submenu opens or the menu closes. */
    @JvmField
    var mCallback: MenuCallback? = null

    /** The presenter's own (root) menu. */
    @JvmField
    var mMenu: MenuBuilder? = null

    /** Item id of the submenu last opened. */
    @JvmField
    var mOpenSubMenuId: Int = 0
}
