/*
 * Reloads the chart in mode 2 for the current gas type and pendingTempUnit.
 */
package app.dashboard

import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment

internal suspend fun DashBoardDeviceFragment.refreshAltitude() {
    loadChartData(gasType, pendingTempUnit, 2)
}
