package actionbar

import menu.MenuCallback

/**
 * The action menu presenter's own callback for its popup submenus.
 */
interface ActionMenuPresenterCallback : MenuCallback
