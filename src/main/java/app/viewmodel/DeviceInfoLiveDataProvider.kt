/*
 * Each call returns a new, empty MutableValue holding nullable DeviceData.
 */
package app.viewmodel

import app.livedata.MutableValue
import com.dorvemex.libdatabase.entity.DeviceData

object DeviceInfoLiveDataProvider : () -> MutableValue<DeviceData?> {
    override fun invoke(): MutableValue<DeviceData?> = MutableValue()
}
