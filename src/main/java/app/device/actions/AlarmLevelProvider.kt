/*
 * A mode fixed at construction picks what each call returns: a wheel listener, a new binding, the
 * view-model store, creation extras, the ACTIVITY_TAG extra or a MAC-keyed factory.
 */
package app.device.actions

import com.dorvemex.gasdetector.databinding.ActivityAlarmLevelSettingBinding
import app.ui.helpers.MacViewModelFactory
import com.dorvemex.gasdetector.ui.device.AlarmLevelSettingActivity

class AlarmLevelProvider(
    private val activity: AlarmLevelSettingActivity,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> AlarmLevelFirstWheelListener(activity)
        1 -> AlarmLevelSecondWheelListener(activity)
        2 -> ActivityAlarmLevelSettingBinding.inflate(
            activity.layoutInflater,
            null,
            false
        )
        3 -> activity.viewModelStore
        4 -> activity.defaultViewModelCreationExtras
        // Falls back to 5 both when the extra is missing and when the intent is null.
        5 -> activity.intent?.getIntExtra("ACTIVITY_TAG", 5) ?: 5
        else -> MacViewModelFactory(activity.deviceMac, StringToValueMapper)
    }
}
