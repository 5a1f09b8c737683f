/*
 * Reloads the chart in mode 1 for the current gas type and pendingTempUnit.
 */
package app.dashboard

import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment

internal suspend fun DashBoardDeviceFragment.refreshTrend() {
    loadChartData(gasType, pendingTempUnit, 1)
}
