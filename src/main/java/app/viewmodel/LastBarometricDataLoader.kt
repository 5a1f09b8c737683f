package app.viewmodel

import com.dorvemex.libdatabase.AppDatabase

/**
 * Suspend block that loads the most recent barometric weather data point
 * from the database and posts it to the previous data live data.
 */
internal class LastBarometricDataLoader(
    private val `$this$loadLastBarometricData`: DeviceChartViewModel
) {
    /**
     * The query result for the current mac is posted as is, with no filtering here.
     */
    suspend operator fun invoke() {
        val dao = AppDatabase.deviceDataDao
        val result = dao.getLastDataByMacLimitTime(`$this$loadLastBarometricData`.deviceMac)
        `$this$loadLastBarometricData`.getPreviousData().postValue(result)
    }
}
