/*
 * Reloads the chart in mode 0 for the current gas type and pendingTempUnit.
 */
package app.dashboard

import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment

internal suspend fun DashBoardDeviceFragment.refreshPressure() {
    loadChartData(gasType, pendingTempUnit, 0)
}
