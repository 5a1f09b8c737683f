/*
 * On the wheel's init callback, this scrolls only the dialog's first wheel to firstSelectValue.
 */
package app.ui.listener

import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView

class WheelTwoInitListener(val dialog: WheelTwoDialog) : TextScrollTimeView.OnInitListener {

    override fun onInit() {
        dialog.binding!!.firstWheel.scrollToText(dialog.firstSelectValue)
    }
}
