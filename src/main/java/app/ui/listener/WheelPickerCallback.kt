package app.ui.listener

import android.content.Context
import com.dorvemex.gasdetector.base.BaseDialogFragment
import java.util.function.Consumer

/**
 * Receives the product's dialog background colour and paints the dialog's root with it. kind
 * tells which dialog asks: 0 DataMenu, 1 Date, 2 Time, 3 WheelOne, 4 WheelTwo.
 */
class WheelPickerCallback(val context: Context, val dialog: BaseDialogFragment, val kind: Int) : Consumer<Int> {

    override fun accept(color: Int) {
        // The colour may arrive after the dialog is gone; then there is no view to paint.
        dialog.view?.setBackgroundColor(color)
    }
}
