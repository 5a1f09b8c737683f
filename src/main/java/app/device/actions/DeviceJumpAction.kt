/*
 * Lazy action for DeviceFragment: kind 0 asks the host activity to open the add-device screen, but
 * only if it implements IDeviceJump; any other kind returns the activity-scoped
 * DeviceDataViewModel.
 */
package app.device.actions

import com.dorvemex.gasdetector.interfaces.IDeviceJump
import com.dorvemex.gasdetector.ui.device.DeviceFragment
import app.device.DeviceDataViewModel
import androidx.lifecycle.ViewModelProvider

class DeviceJumpAction(
    private val fragment: DeviceFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            (fragment.requireActivity() as? IDeviceJump)?.jumpAddDevice()
            Unit
        }
        else -> ViewModelProvider(fragment.requireActivity()).get(DeviceDataViewModel::class.java)
    }
}
