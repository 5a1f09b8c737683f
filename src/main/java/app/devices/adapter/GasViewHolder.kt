package app.devices.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ItemGasListBinding

/** One reading row of [GasListAdapter]. */
class GasViewHolder(val adapter: GasListAdapter, val binding: ItemGasListBinding) : RecyclerView.ViewHolder(binding.root)
