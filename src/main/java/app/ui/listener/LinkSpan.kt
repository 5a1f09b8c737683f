package app.ui.listener

import android.text.style.ClickableSpan
import android.view.View
import app.ui.compat.ViewHelper
import com.dorvemex.gasdetector.ui.dialog.ArgumentDialog

/**
 * Link in the consent text: 0 opens the user agreement page, any other the privacy policy.
 */
class LinkSpan(val dialog: ArgumentDialog, val index: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (index) {
            0 -> ViewHelper.openSecondaryWebPage(dialog.requireContext())
            else -> ViewHelper.openPrimaryWebPage(dialog.requireContext())
        }
    }
}
