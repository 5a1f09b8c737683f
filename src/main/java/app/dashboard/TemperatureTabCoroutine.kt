/*
 * Reapplies a nonzero pendingPressureUnit to recent data, then reloads the mode 0 chart only when
 * the current gas type is temperature.
 */
package app.dashboard

import app.gas.GasType
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment

internal suspend fun DashBoardDeviceFragment.temperatureTab() {
    if (pendingPressureUnit != 0) {
        this.refreshRecentData(pendingPressureUnit)
    }
    if (GasType.TEMPERATURE.code == gasType) {
        loadChartData(gasType, pendingTempUnit, 0)
    }
}
