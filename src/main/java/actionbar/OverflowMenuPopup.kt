package actionbar

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar

/**
 * A toolbar's callbacks on its action menu view (menu changes, item clicks) for [toolbar].
 */
abstract class OverflowMenuPopup(@JvmField val toolbar: Toolbar) {
    abstract fun onMenuChanged(menuBuilder: MenuBuilder)
}
