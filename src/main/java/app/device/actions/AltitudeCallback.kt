/*
 * Takes a numeric value from a picker and, by the fixed action, either stores it as pendingMode
 * and shows it in rightText, or passes it to setMode.
 */
package app.device.actions

import com.dorvemex.gasdetector.ui.device.AltitudeSettingActivity

class AltitudeCallback(
    val activity: AltitudeSettingActivity,
    val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // The value must be a Number, or this cast throws ClassCastException.
                val mode = (value as Number).toInt()
                activity.pendingMode = mode
                activity.binding.rightText.setText(mode.toString())
            }
            else -> {
                val mode = (value as Number).toInt()
                activity.setMode(mode)
            }
        }
    }
}
