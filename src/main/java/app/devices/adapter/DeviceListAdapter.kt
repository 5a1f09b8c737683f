/*
 * Shows SortBean entries in a RecyclerView. Position 4 is drawn as a plain TextView divider, and
 * every other position is a device row with an icon, name and MAC address. The caller must assign
 * context and devices before the adapter is used. ItemSwipeCallback reorders devices in place and
 * relies on the divider staying at position 4.
 */
package app.devices.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.capability.DeviceCapabilities
import app.device2.CustomKvStore
import com.dorvemex.gasdetector.databinding.ItemInstrumentBinding
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.ViewUtils
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.SortBean
import android.view.View

class DeviceListAdapter : Adapter<ViewHolder>() {

    lateinit var context: Context
    lateinit var devices: ArrayList<SortBean>

    override fun getItemCount(): Int {
        return devices.size
    }

    /**
     * Only position 4 gets view type 0. getItemCount still counts the entry at index 4, but it is
     * never bound as a device.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 4) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == 0) {
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.item_local_instrument, parent, false)
            if (inflate == null) {
                throw NullPointerException("rootView")
            }
            // The item_local_instrument root must itself be a TextView, or this cast throws
            // ClassCastException.
            return HeaderViewHolder(inflate as TextView)
        } else {
            val root =
                LayoutInflater.from(context).inflate(R.layout.item_instrument, parent, false)
            // missingId tracks the first required view not yet found, so the exception names that
            // view. All four views must be present before binding happens.
            var missingId = R.id.rvInstrument
            val rvInstrument = root.findViewById<View>(R.id.rvInstrument) as ImageView?
            if (rvInstrument != null) {
                missingId = R.id.ivArrow
                // the arrow is not bound, but the layout must contain it
                if ((root.findViewById<View>(R.id.ivArrow) as ImageView?) != null) {
                    missingId = R.id.tvDeviceName
                    val tvDeviceName = root.findViewById<View>(R.id.tvDeviceName) as TextView?
                    if (tvDeviceName != null) {
                        missingId = R.id.tvMacAddress
                        val tvMacAddress = root.findViewById<View>(R.id.tvMacAddress) as TextView?
                        if (tvMacAddress != null) {
                            return DeviceItemViewHolder(ItemInstrumentBinding.bind(root))
                        }
                    }
                }
            }
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < 0 || position >= devices.size) return
        // Divider rows, and entries whose device is null, are left untouched.
        val viewHolder = holder as? DeviceItemViewHolder ?: return

        val device = devices[position].device ?: return
        viewHolder.binding.apply {
            // The icon comes from the capabilities looked up by the device's cid, and
            // CustomKvStore.appLogoUrl is passed alongside it to ViewUtils.loadImage.
            val cloudDevice = DeviceCapabilities.forCid(device.cid)
            ViewUtils.loadImage(
                context,
                cloudDevice.deviceIcon,
                rvInstrument,
                CustomKvStore.appLogoUrl
            )
            tvDeviceName.text = device.name
            tvMacAddress.text = device.macAddress
        }
    }
}
