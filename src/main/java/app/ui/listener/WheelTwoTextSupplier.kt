/*
 * Supplies a wheel text color chosen by index: 0 resolves the warning color, and any other index
 * resolves the normal color, both through ColorResolver with the dialog's context.
 */
package app.ui.listener

import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog
import kotlin.jvm.functions.Function0

class WheelTwoTextSupplier(val dialog: WheelTwoDialog, val index: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when(index){
            0->{
                ColorResolver.getColor(dialog.requireContext(), R.color.ui_first_wheel_warn_text_color)
            }
            else->{
                ColorResolver.getColor(dialog.requireContext(), R.color.ui_first_wheel_normal_text_color)
            }
        }
    }

}
