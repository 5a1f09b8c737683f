package menu

import android.os.Handler

/**
 * A cascading menu's open levels, outermost first, and the handler that delays showing a submenu.
 */
class MenuShowHelper(@JvmField val handler: Handler) {
    @JvmField
    val entries = ArrayList<MenuShowEntry>()
}
