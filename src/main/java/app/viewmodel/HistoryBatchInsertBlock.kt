/*
 * Turns a batch of HistoryDataBean records into DeviceData rows for the view model's current
 * device and inserts them through its dataDao. Pressure and CO2 are nulled for fixed raw values,
 * hum, co and uvi go through nullIfEqual, temperatures go through convertTemp, and every row gets
 * the device's cid, vid and pid with status 1. After any batch, even an empty one, the handler's
 * message 3003 is rescheduled.
 */
package app.viewmodel

import android.os.Handler
import com.dorvemex.gasdetector.bean.HistoryDataBean
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData

/**
 * Coroutine block that converts history records to device data and stores them.
 */
internal class HistoryBatchInsertBlock(
    private val `$this$saveHistoryDataList`: DeviceViewModel,
    private val `$bean`: List<HistoryDataBean>
) {
    suspend operator fun invoke() {
        val currentDevice: Device? = `$this$saveHistoryDataList`.device
        // With no current device the whole block does nothing, so no rows are written and the
        // handler is not touched.
        if (currentDevice != null) {
            val dataList: ArrayList<DeviceData> = ArrayList()
            for (historyBean: HistoryDataBean in `$bean`) {
                val baro: Int? = historyBean.baro
                // Pressure is stored in tenths: a raw 10132 gives 1013.2f, while a null or 65535
                // raw value yields null.
                val pressure: Float? =
                    if (baro != null && 65535 != baro) baro / 10f else null

                val id = historyBean.id
                val time = historyBean.time
                val mac = historyBean.mac
                val vendorId = currentDevice.cid
                val productId = currentDevice.vid
                val product_id = currentDevice.pid
                val tempRaw = historyBean.temp
                val tempConverted = DeviceViewModel.convertTemp(
                    historyBean.tempUnit, tempRaw
                )
                val tempUnit = historyBean.tempUnit
                val hum = DeviceViewModel.nullIfEqual(255, historyBean.hum)
                val co = DeviceViewModel.nullIfEqual(65535, historyBean.co)
                val co2Raw = historyBean.co2
                // CO2 is nulled for null and for the raw values 65535 and 32767; a reading such as
                // 800 passes through unchanged.
                val co2 = if (co2Raw != 65535 && co2Raw != 32767 && co2Raw != null) {
                    co2Raw
                } else {
                    null
                }
                val uvi = DeviceViewModel.nullIfEqual(255, historyBean.uvi)
                val hotIndexRaw = historyBean.hotIndex
                val hotIndexConverted = DeviceViewModel.convertTemp(
                    historyBean.tempUnit, hotIndexRaw
                )
                val tempRawAgain = historyBean.temp
                val baroUnit = historyBean.baroUnit
                // The raw barometer value is kept only when pressure was derived, so
                // originBarometric and barometricPressure are null together.
                val baroNull = if (pressure != null) historyBean.baro else null

                val deviceData = DeviceData(
                    sn = id,
                    createTime = time,
                    macAddress = mac,
                    cid = vendorId,
                    vid = productId,
                    pid = product_id,
                    temp = tempConverted,
                    tempUnit = tempUnit,
                    hum = hum,
                    co = co,
                    co2 = co2,
                    uvi = uvi,
                    hotIndex = hotIndexConverted,
                    status = 1,
                    originTemp = tempRawAgain,
                    barometricPressure = pressure,
                    barometricPressureUnit = baroUnit,
                    originBarometric = baroNull
                )
                dataList.add(deviceData)
            }
            // One row is added per record, so this skips the DAO only for an empty input list,
            // which still reaches the rescheduling below.
            if (dataList.isNotEmpty()) {
                val dao = `$this$saveHistoryDataList`.dataDao
                dao.insertDataList(dataList)
            }
            // Re-arm the delayed message 3003
            val handler: Handler = `$this$saveHistoryDataList`.handler
            // Removing first leaves at most one pending 3003 message, which fires 4000 ms after
            // the latest batch.
            handler.removeMessages(3003)
            handler.sendEmptyMessageDelayed(3003, 4000L)
        }
    }
}
