/*
 * Builds a TipDialog for the compensation screen. Its texts come from string resources and its
 * right button is coloured from a colour resource. A TempHumCompensationTipListener bound to the
 * activity receives its button clicks.
 */
package app.device.actions

import android.os.Bundle
import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.TempHumCompensationActivity
import com.dorvemex.gasdetector.ui.dialog.TipDialog

class TempHumTipDialogFactory(private val activity: TempHumCompensationActivity) : () -> Any {

    override fun invoke(): Any {
        val b = activity
        val content = b.getString(R.string.default_disable_device_setting)
        val rightStr = b.getString(R.string.i_know)
        val leftStr = b.getString(R.string.i_know)
        val rightBtnColor =
            ColorResolver.getColor(b.activityContext, R.color.baseFC)
        val randomNumber = TempHumCompensationTipListener(b)
        return TipDialog().apply {
            arguments = Bundle().apply {
                putString("title", leftStr)
                putString("content", content)
                // The dialog reads its texts and colour from these argument keys; the left button
                // string is null.
                putString("leftBtnStr", null)
                putString("rightBtnStr", rightStr)
                putBoolean("hideLeftBtn", false)
                putInt("rightBtnColor", rightBtnColor)
            }
            listener = randomNumber
        }
    }
}
