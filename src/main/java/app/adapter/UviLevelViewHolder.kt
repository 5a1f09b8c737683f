package app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ItemUviLevelBinding

/** One UV level row of [UviLevelAdapter]. */
class UviLevelViewHolder(val binding: ItemUviLevelBinding) : RecyclerView.ViewHolder(binding.root)
