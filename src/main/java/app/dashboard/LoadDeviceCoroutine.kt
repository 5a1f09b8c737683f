package app.dashboard

import androidx.lifecycle.Q_2
import app.device.DeviceDetailViewModel
import app.device.FetchRecommendContinuation
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.libdatabase.entity.Device
import kotlinx.coroutines.launch

internal suspend fun DashBoardDeviceFragment.loadDevice() {
    val vm = dashboardViewModel
    // Use the cached device if present, otherwise look it up by MAC
    val device: Device? = vm.device ?: vm.deviceDao.getDeviceByMac(vm.deviceMac)
    // With no cached or stored device, no recommendation fetch is launched.
    if (device != null) {
        // This cast throws if calibrationViewModel holds anything other than a
        // DeviceDetailViewModel.
        val detailViewModel = calibrationViewModel.value as DeviceDetailViewModel
        Q_2.g(detailViewModel).launch(block = FetchRecommendContinuation(detailViewModel, device))
    }
}
