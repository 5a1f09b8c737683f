package app.dashboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dispatch.DispatchRunnable
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.gasdetector.ui.dashboard.DashBoardFragment
import com.dorvemex.libdatabase.entity.Device

/**
 * The dashboard tab's observers. Kind 0 takes the device list and builds one DashBoardDeviceFragment
 * page per device ("deviceMac" argument), then selects the first page (DispatchRunnable kind 1);
 * any other kind tells of a changed device and refreshes the title of the page shown.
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
                pages.clear()
                for (device in devices) {
                    pages.add(DashBoardDeviceFragment().also {
                        // the pager's item id is read from deviceMac before the page is created
                        it.deviceMac = device.macAddress
                        it.arguments = Bundle().apply { putString("deviceMac", device.macAddress) }
                    })
                }
                fragment.adapter.notifyDataSetChanged()
                // No device: no page marks, and the tab's own title
                binding.indicator.visibility = if (devices.isEmpty()) View.INVISIBLE else View.VISIBLE
                // No device: no settings icon, as the devices tab hides its own right icon
                binding.titleBar.ivRight.visibility = if (devices.isEmpty()) View.GONE else View.VISIBLE
                if (devices.isEmpty()) binding.titleBar.tvTitle.setText(R.string.device_list)
                if (devices.isNotEmpty()) {
                    binding.pager.post(DispatchRunnable(fragment, devices, 1))
                }
            }
            else -> {
                if (fragment.adapter.itemCount > 0) {
                    fragment.updateDeviceName(binding.pager.currentItem)
                }
            }
        }
    }
}
