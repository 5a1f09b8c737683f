package menu

import androidx.appcompat.view.menu.MenuBuilder

/**
 * One open level of a cascading menu.
 */
class MenuShowEntry(@JvmField val menu: MenuBuilder)
