/*
 * When the TextScrollTimeView reports init, this scrolls the dialog's wheel to the text held in
 * selectValue.
 */
package app.ui.listener

import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView

class WheelOneInitListener(val dialog: WheelOneDialog) : TextScrollTimeView.OnInitListener {

    override fun onInit() {
        (dialog.binding!!.wheel as TextScrollTimeView).scrollToText(dialog.selectValue)
    }
}
