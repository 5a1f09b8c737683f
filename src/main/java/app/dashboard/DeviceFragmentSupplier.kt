/*
 * Acts as a supplier whose id chooses the result: the fragment itself, a MAC-keyed view-model
 * factory, a host-activity view-model component, or Unit after a side effect.
 */
package app.dashboard

import app.ui.helpers.MacViewModelFactory
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment

internal class DeviceFragmentSupplier(
    val fragment: DashBoardDeviceFragment,
    private val id: Int,
) : () -> Any? {
    /**
     * Ids 0 and 3, and any unknown id, return the fragment. Id 2 calls connectDevice and returns
     * Unit.
     */
    override fun invoke(): Any? = when (id) {
        0 -> fragment
        1 -> MacViewModelFactory(fragment.deviceMac, StringToDeviceMapper)
        2 -> {
            fragment.dashboardViewModel.connectDevice()
            Unit
        }
        3 -> fragment
        4 -> MacViewModelFactory(fragment.deviceMac, StringToViewModelMapper)
        5 -> fragment.requireActivity().viewModelStore
        6 -> fragment.requireActivity().defaultViewModelCreationExtras
        7 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
