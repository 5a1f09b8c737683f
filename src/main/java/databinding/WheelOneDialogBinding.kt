package databinding

import android.view.View

/**
 * View binding of the splash screen (kind 2): [root] and [clRoot] are the layout's root ConstraintLayout.
 */
class WheelOneDialogBinding(val kind: Int, val root: View, val clRoot: View, val attachToParent: Boolean)
