package com.dorvemex.gasdetector.ui

import com.dorvemex.libdatabase.entity.DeviceData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity hands each latest-data list to the dashboard view model: the last list is the one kept. */
@RunWith(RobolectricTestRunner::class)
class DashBoardViewModelTest {

    @Test
    fun laterUpdateReplacesTheFirstList() {
        val viewModel = DashBoardViewModel()
        viewModel.firstUpdateDashBoard(listOf(DeviceData(macAddress = "AA")))
        val latest = listOf(DeviceData(macAddress = "BB"), DeviceData(macAddress = "CC"))
        viewModel.updateDashBoard2(latest)
        assertEquals(latest, viewModel.dashBoardLiveData.value)
    }
}
