package app.viewmodel

/**
 * Suspend block that loads the most recent barometric weather data point
 * from the database and posts it to the previous data live data.
 */
private class LastBarometricDataLoader(
    private val `$this$loadLastBarometricData`: DeviceChartViewModel
) {
    /**
     * The query result for the current mac is posted as is, with no filtering here.
     */
    suspend operator fun invoke() {
        val dao = `$this$loadLastBarometricData`.previousDataLive
        val result = dao.getLastDataByMacLimitTime(`$this$loadLastBarometricData`.deviceMac)
        `$this$loadLastBarometricData`.getPreviousData().postValue(result)
    }
}
