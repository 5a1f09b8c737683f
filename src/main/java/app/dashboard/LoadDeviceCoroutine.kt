/*
 * Resolves the dashboard's device from the view model's cached copy, or otherwise by a DAO lookup
 * by MAC. When a device is found, it starts fetching recommended goods for it.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import app.device.DeviceDetailViewModel
import app.device.fetchRecommendGoods
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.libdatabase.entity.Device
import kotlinx.coroutines.launch

internal suspend fun DashBoardDeviceFragment.loadDevice() {
    val vm = dashboardViewModel
    // Use the cached device if present, otherwise look it up by MAC
    val device: Device? = vm.device ?: vm.getDeviceDao().getDeviceByMac(vm.deviceMac)
    if (device != null) {
        val detailViewModel: DeviceDetailViewModel = busViewModel
        // The fetch is launched in viewModelScope, so loadDevice returns without waiting for it.
        detailViewModel.viewModelScope.launch { detailViewModel.fetchRecommendGoods(device) }
    }
}
