/*
 * Builds a BarometricWeatherData snapshot from a WeatherTipsInfo for the view model's current
 * device and posts it to scanState. It appends the snapshot to pressureLiveData only while the
 * dataSaved flag is set. Without a device, nothing is built or posted. The flag is read and
 * cleared here, so it must be set true again before a later snapshot is added.
 */
package app.viewmodel

import com.dorvemex.gasdetector.bean.WeatherTipsInfo
import com.dorvemex.libdatabase.entity.BarometricWeatherData

/**
 * Coroutine block that saves weather tips info.
 */
internal class WeatherTipsSaveBlock(
    private val `$this$saveWeatherTipsInfo`: DeviceViewModel,
    private val `$info`: WeatherTipsInfo
) {
    suspend operator fun invoke() {
        val dev = `$this$saveWeatherTipsInfo`.device
        if (dev != null) {
            // The creation time is taken when this block runs, on the local clock.
            val timestamp: Long = System.currentTimeMillis()
            val mac: String = dev.macAddress
            val vendorId: Int = dev.cid
            val productId: Int = dev.vid
            val product_id: Int = dev.pid
            // The status fields and hPaVaryValue are copied as they are, nulls included; only
            // altitude goes through nullIfEqual.
            val pressure24hStatus: Int? = `$info`.hPa24hStatus
            val pressure48hStatus: Int? = `$info`.hPa48hStatus
            val weatherAbnormalStatus: Int? = `$info`.abnormalWeatherStatus
            val altitudeSicknessStatus: Int? = `$info`.altitudeSicknessStatus
            val pressureVaryValue: Float? = `$info`.hPaVaryValue
            val altitude: Int? = `$info`.altitude
            val altitudeNullable: Int? = altitude
            val convertedAltitude: Int? = DeviceViewModel.nullIfEqual(65535, altitudeNullable)

            // Build the barometric weather data entity
            val weatherData = BarometricWeatherData(
                createTime = timestamp,
                macAddress = mac,
                cid = vendorId,
                vid = productId,
                pid = product_id,
                hour24Status = pressure24hStatus,
                hour48Status = pressure48hStatus,
                abnormalWeatherStatus = weatherAbnormalStatus,
                hypoxiaStatus = altitudeSicknessStatus,
                hPaVary = pressureVaryValue,
                altitude = convertedAltitude
            )

            // Update live data
            `$this$saveWeatherTipsInfo`.scanState.postValue(weatherData)

            // Save to database once when the flag is set
            if (`$this$saveWeatherTipsInfo`.dataSaved) {
                // Because the flag is cleared before addData, a later call only posts to scanState
                // until the flag is set again.
                `$this$saveWeatherTipsInfo`.dataSaved = false
                `$this$saveWeatherTipsInfo`.pressureLiveData
                    .addData(weatherData)
            }
        }
    }
}
