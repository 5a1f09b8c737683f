/*
 * Click handler whose constructor mode picks the dialog: modes 0 and 1 open the high-alarm dialog,
 * and every other mode opens the low one.
 */
package app.device.actions

import android.view.View
import com.dorvemex.gasdetector.ui.device.AlarmLevelSettingActivity

class AlarmLevelClickListener(
    private val activity: AlarmLevelSettingActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0, 1 -> activity.showHighAlarmDialog()
            else -> activity.showLowAlarmDialog()
        }
    }
}
