/*
 * Stores the position as pendingPressureUnit, then refreshes recent data for that position.
 */
package app.dashboard

import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment

internal suspend fun DashBoardDeviceFragment.tabChange(position: Int) {
    pendingPressureUnit = position
    this.refreshRecentData(position)
}
