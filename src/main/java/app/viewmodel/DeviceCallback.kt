package app.viewmodel

import java.util.function.Consumer

/**
 * GPS altitude calibration of one detector: the altitude of a stable fix is sent to the detector
 * (command 0x1F) while its calibration mode is GPS (0).
 */
class DeviceCallback(private val viewModel: DeviceViewModel) : Consumer<Float> {
    override fun accept(value: Float) {
        if (viewModel.deviceConfig.altitudeCalibrationMode == 0) {
            viewModel.getDeviceInfo()?.sendFloatCommand(value)
        }
    }
}
