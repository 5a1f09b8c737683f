package app.viewmodel

import com.dorvemex.libdatabase.entity.DeviceData
import app.livedata.MutableValue

/**
 * Factory that creates a new MutableValue.
 */
object HistoryLiveDataFactory : () -> MutableValue<DeviceData> {
    /**
     * Each call returns a new, empty MutableValue that no other caller shares.
     */
    override fun invoke(): MutableValue<DeviceData> = MutableValue()
}
