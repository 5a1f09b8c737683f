package app.devices.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ItemDataRowBinding
import com.dorvemex.gasdetector.databinding.ItemDataRowCellBinding
import com.dorvemex.gasdetector.databinding.ItemTableHeaderBinding

/** One text cell of a data row. */
class CellViewHolder(val binding: ItemDataRowCellBinding) : RecyclerView.ViewHolder(binding.root)

/** One column title of the data table. */
class ColumnHeaderViewHolder(val binding: ItemTableHeaderBinding) : RecyclerView.ViewHolder(binding.root)

/** One row of the data table; its cells are read from [parentAdapter]. */
class DataRowViewHolder(val parentAdapter: DataRowAdapter, val binding: ItemDataRowBinding) : RecyclerView.ViewHolder(binding.root)
