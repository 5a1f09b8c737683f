package app.dashboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchRunnable
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.gasdetector.ui.dashboard.DashBoardFragment
import com.dorvemex.libdatabase.entity.Device

/**
 * The dashboard tab's observers. Kind 0 takes the device list and builds one DashBoardDeviceFragment
 * page per device ("deviceMac" argument), keeping the pages of devices still listed, then selects the
 * first page (DispatchRunnable kind 1);
 * kind 3 takes a device's MAC and shows its page; any other kind tells of a changed device and refreshes the
 * title of the page shown.
 */
class DeviceListObserver(
    val fragment: DashBoardFragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val binding = fragment.binding ?: return
        when (kind) {
            0 -> {
                val devices = (value as? List<*>)?.filterIsInstance<Device>() ?: emptyList()
                @Suppress("UNCHECKED_CAST")
                val pages = fragment.adapter.items as MutableList<Fragment>
                val macs = devices.map { it.macAddress }
                // The pages follow the list one change at a time (a gone device's page leaves, a new one's comes, a
                // kept one moves with its device and keeps its connection): a page id (MAC + lastUpdateTime) bound
                // again in a full redraw breaks FragmentStateAdapter
                for (i in pages.indices.reversed()) {
                    if ((pages[i] as DashBoardDeviceFragment).deviceMac !in macs) {
                        pages.removeAt(i)
                        fragment.adapter.notifyItemRemoved(i)
                    }
                }
                for ((i, device) in devices.withIndex()) {
                    val from = pages.indexOfFirst { (it as DashBoardDeviceFragment).deviceMac == device.macAddress }
                    if (from < 0) {
                        pages.add(i, DashBoardDeviceFragment().also {
                            // the pager's item id is read from deviceMac before the page is created
                            it.deviceMac = device.macAddress
                            it.arguments = Bundle().apply { putString("deviceMac", device.macAddress) }
                        })
                        fragment.adapter.notifyItemInserted(i)
                    } else if (from != i) {
                        pages.add(i, pages.removeAt(from))
                        fragment.adapter.notifyItemMoved(from, i)
                    }
                }
                // the pager stays on its position (its current item), not on the page that moved away from it
                (binding.pager.getChildAt(0) as? RecyclerView)?.scrollToPosition(binding.pager.currentItem)
                // No device: no page marks, and the tab's own title
                binding.indicator.visibility = if (devices.isEmpty()) View.INVISIBLE else View.VISIBLE
                // No device: no settings icon, as the devices tab hides its own right icon
                binding.titleBar.ivRight.visibility = if (devices.isEmpty()) View.GONE else View.VISIBLE
                if (devices.isEmpty()) binding.titleBar.tvTitle.setText(R.string.device_list)
                if (devices.isNotEmpty()) {
                    binding.pager.post(DispatchRunnable(fragment, devices, 1))
                }
            }
            // a device's MAC (the detail's "show on dashboard"): its page is shown
            3 -> fragment.adapter.items.indexOfFirst { (it as DashBoardDeviceFragment).deviceMac == value }
                .takeIf { it >= 0 }?.let { binding.pager.setCurrentItem(it, false) }
            else -> {
                if (fragment.adapter.itemCount > 0) {
                    fragment.updateDeviceName(binding.pager.currentItem)
                }
            }
        }
    }
}
