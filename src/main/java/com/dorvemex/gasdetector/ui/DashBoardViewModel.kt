package com.dorvemex.gasdetector.ui

import androidx.lifecycle.ViewModel
import app.livedata.MutableValue
import com.dorvemex.libdatabase.entity.DeviceData

/**
 * Keeps the latest per-device data list MainActivity receives, for the dashboard to read.
 */
class DashBoardViewModel : ViewModel() {

    val dashBoardLiveData = MutableValue<List<DeviceData>>()

    /** The first list after start, while the device tab is shown. */
    fun firstUpdateDashBoard(list: List<DeviceData>) {
        dashBoardLiveData.value = list
    }

    /** Every later list replaces the one kept. */
    fun updateDashBoard2(list: List<DeviceData>) {
        dashBoardLiveData.value = list
    }
}
