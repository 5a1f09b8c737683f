/*
 * Consumes key 4 only while the dialog is not canceled on touch outside. Returning false leaves
 * every other key to default handling.
 */
package app.ui.helpers

import android.content.DialogInterface
import android.view.KeyEvent

import com.dorvemex.gasdetector.base.BaseDialogFragment

class DialogKeyListener(val dialog: BaseDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return !dialog.isCanceledOnTouchOutside() && keyCode == 4
    }
}
