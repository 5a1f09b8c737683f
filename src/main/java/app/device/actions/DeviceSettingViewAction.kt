package app.device.actions

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dorvemex.gasdetector.databinding.ActivityDeviceSettingBinding as DeviceSettingBinding
import app.device.DeviceDetailViewModel
import app.ui.helpers.MacViewModelFactory
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity

/** Lazy initializers used by [DeviceSettingActivity]. */
class DeviceSettingViewAction(
    private val activity: DeviceSettingActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Kind 0 inflates and binds the settings layout. Kind 1 returns DeviceDetailViewModel. Kinds 2
     * to 8 return wheel or value listeners. The default returns a MacViewModelFactory built from
     * the device MAC and StringToKeyMapper.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> {
            // With no parent, the root's own layout_ attributes are not applied.
            val root = activity.layoutInflater.inflate(2131558438, null, false) as ConstraintLayout
            // Every row of the settings layout is required; the first one missing throws
            // NullPointerException with its resource name.
            DeviceSettingBinding.bind(root)
        }
        1 -> ViewModelProvider(activity).get(DeviceDetailViewModel::class.java)
        // Kinds 2 to 6 build a new listener on every call. Kinds 7 and 8 return whatever the
        // activity's properties give.
        2 -> DeviceSettingPowerWheelListener(activity)
        3 -> DeviceSettingKeyWheelListener(activity)
        4 -> DeviceSetting17WheelListener(activity)
        5 -> DeviceSetting18WheelListener(activity)
        6 -> DeviceSetting9WheelListener(activity)
        7 -> activity.lightnessListener
        8 -> activity.offlineHistoryListener
        else -> MacViewModelFactory(activity.deviceMac, StringToKeyMapper)
    }
}
