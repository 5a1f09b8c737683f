/*
 * Loads the latest reading first, then the mode 0 chart for the current gas type.
 */
package app.dashboard

import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment

internal suspend fun DashBoardDeviceFragment.initialLoad() {
    deviceViewModel.loadLatestData()
    loadChartData(gasType, pendingTempUnit, 0)
}
