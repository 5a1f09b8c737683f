package app.devices.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.BindDeviceItemBinding
import com.dorvemex.gasdetector.databinding.DeviceItemBinding
import com.dorvemex.gasdetector.databinding.HeaderGasBinding
import com.dorvemex.gasdetector.databinding.ItemInstrumentBinding

/**
 * A header row: the divider of the sort list (a TextView), or the add-device row under the
 * device list ([binding]).
 */
class HeaderViewHolder private constructor(view: View, private val headerBinding: HeaderGasBinding?) :
    RecyclerView.ViewHolder(view) {

    constructor(view: TextView) : this(view, null)

    constructor(binding: HeaderGasBinding) : this(binding.root, binding)

    val binding: HeaderGasBinding get() = headerBinding!!
}

/** A device row of the sort list. */
class DeviceItemViewHolder(val binding: ItemInstrumentBinding) : RecyclerView.ViewHolder(binding.root)

/** A device row of the device list; [adapter] holds its entry. */
class DeviceViewHolder(val adapter: DeviceAdapter, val binding: DeviceItemBinding) : RecyclerView.ViewHolder(binding.root)

/** A detector found by the scan. */
class BindDeviceViewHolder(val binding: BindDeviceItemBinding) : RecyclerView.ViewHolder(binding.root)
