package app.viewmodel

import app.livedata.MutableValue

/**
 * Each call returns a new, empty holder; none is shared.
 */
object DeviceInfoLiveDataProvider : () -> MutableValue<DeviceInfo?> {
    override fun invoke(): MutableValue<DeviceInfo?> = MutableValue()
}
