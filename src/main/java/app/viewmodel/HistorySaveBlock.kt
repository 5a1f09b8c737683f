/*
 * Turns one HistoryDataBean into a DeviceData with status 0 and no sn, using the same raw-value
 * nulling and convertTemp calls as the batch insert. CO2 is also gated by the device config. The
 * entity is posted to latestData and then passed to cacheDeviceData and recordDataPeriodically, in
 * that order. Unlike the batch path, this one runs whether or not a current device is set.
 */
package app.viewmodel

import com.dorvemex.gasdetector.bean.HistoryDataBean
import com.dorvemex.libdatabase.entity.DeviceData

/**
 * Coroutine block that saves current history data.
 */
internal class HistorySaveBlock(
    private val `$this$saveHistoryData`: DeviceViewModel,
    private val `$bean`: HistoryDataBean
) {
    suspend operator fun invoke() {
        // Extract CO2 value: null if CO2 is not supported or value indicates unavailability
        val rawCo2: Int? = `$bean`.co2
        val co2Value: Int? = if (rawCo2 != 65535 &&
                rawCo2 != 32767 && rawCo2 != null) {
            rawCo2
        } else {
            null
        }
        // CO2 survives only when deviceConfig.co2Function is exactly true; false or null discards
        // even a valid reading.
        val finalCo2: Int? = if (`$this$saveHistoryData`.deviceConfig.co2Function == true) {
            co2Value
        } else {
            null
        }

        // Convert barometric pressure value
        val baro: Int? = `$bean`.baro
        val barometricPressure: Float? =
            if (baro != null && 65535 != baro) baro / 10f else null

        // Gather all other fields
        val time: Long = `$bean`.time
        val mac: String = `$bean`.mac
        // Without a current device, cid, vid and pid fall back to 0 instead of skipping the save.
        val vendorId: Int = `$this$saveHistoryData`.device?.cid ?: 0
        val productId: Int = `$this$saveHistoryData`.device?.vid ?: 0
        val product_id: Int = `$this$saveHistoryData`.device?.pid ?: 0
        val tempVal: Int? = `$bean`.temp
        val tempConverted: Int? =
            DeviceViewModel.convertTemp(`$bean`.tempUnit, tempVal)
        val tempUnit: Int = `$bean`.tempUnit
        val humidity: Int? = DeviceViewModel.nullIfEqual(255, `$bean`.hum)
        val co: Int? = DeviceViewModel.nullIfEqual(65535, `$bean`.co)
        val co2Fin: Int? = finalCo2
        val uv: Int? = DeviceViewModel.nullIfEqual(255, `$bean`.uvi)
        val hotIndexVal: Int? = `$bean`.hotIndex
        val hotIndexConverted: Int? =
            DeviceViewModel.convertTemp(`$bean`.tempUnit, hotIndexVal)
        val tempF: Int? = `$bean`.temp
        val baroUnit: Int = `$bean`.baroUnit
        // originBarometric keeps the raw baro only when pressure was computed, so a raw 65535
        // gives null for both fields.
        val baroPressure: Int? = if (barometricPressure != null) `$bean`.baro else null

        // Build the device data entity
        val deviceData = DeviceData(
            createTime = time,
            macAddress = mac,
            cid = vendorId,
            vid = productId,
            pid = product_id,
            temp = tempConverted,
            tempUnit = tempUnit,
            hum = humidity,
            co = co,
            co2 = co2Fin,
            uvi = uv,
            hotIndex = hotIndexConverted,
            status = 0,
            originTemp = tempF,
            barometricPressure = barometricPressure,
            barometricPressureUnit = baroUnit,
            originBarometric = baroPressure
        )

        // Update live data and cache
        `$this$saveHistoryData`.latestData.postValue(deviceData)
        // Both calls receive the same entity instance that was just posted to latestData.
        `$this$saveHistoryData`.cacheDeviceData(deviceData)
        `$this$saveHistoryData`.recordDataPeriodically(deviceData)
    }
}
