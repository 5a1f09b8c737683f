package app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ItemGasButtonBinding

/** One gas button of [GasButtonAdapter]. */
class GasButtonViewHolder(val binding: ItemGasButtonBinding) : RecyclerView.ViewHolder(binding.root)
