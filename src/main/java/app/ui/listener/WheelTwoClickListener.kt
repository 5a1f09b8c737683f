/*
 * Handles the dialog's buttons by index: 0 only dismisses, and any other index passes both
 * selected values to the listener, if one is set, then dismisses.
 */
package app.ui.listener

import android.view.View
import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog

class WheelTwoClickListener(val dialog: WheelTwoDialog, val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(index) {
            0-> {
                dialog.dismiss()
            }
            else-> {
                dialog.listener?.onConfirm(dialog.firstSelectValue!!, dialog.secondSelectValue!!)
                dialog.dismiss()
            }
        }
    }

}
