/*
 * Hooked to the second wheel's init event: once TextScrollTimeView reports it is ready, the
 * dialog's chosen second value is brought into view.
 */
package app.ui.listener

import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView

class WheelTwoSecondScrollListener(val dialog: WheelTwoDialog) : TextScrollTimeView.OnInitListener {

    /**
     * Scrolls the second wheel to secondSelectValue.
     */
    override fun onInit() {
        dialog.binding.secondWheel.scrollToText(dialog.secondSelectValue)
    }
}
