package app.ui.listener

import android.view.View
import com.dorvemex.gasdetector.ui.dialog.TipDialog

class TipDialogClickListener(val dialog: TipDialog, val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The dialog closes first; index 0 is the left button, any other the right one.
        dialog.dismiss()
        when (index) {
            0 -> dialog.listener?.onLeft()
            else -> dialog.listener?.onRight()
        }
    }
}
