/*
 * Turns each DeviceData record into one table row, shown as a nested RecyclerView of text cells.
 * Each cell is drawn by CellAdapter. A row's cells are the record's creation time followed by one
 * value for each entry of featureList, in that order. That makes featureList.size + 1 cells per
 * row, all on one grid line. Every nested list shares viewPool, so cell views can be reused
 * between rows.
 */
package app.devices.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ItemDataRowBinding as DataRowItemBinding
import app.gas.GasType as Feature
import com.dorvemex.libdatabase.entity.DeviceData
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class DataRowAdapter(
    val context: Context,
    val featureList: List<Feature>,
    val dataList: ArrayList<DeviceData>
) : RecyclerView.Adapter<DataRowViewHolder>() {
    // shared by the cell lists of all rows
    val viewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: DataRowViewHolder, position: Int) {
        // The holder's bindingAdapterPosition is used rather than position. It is -1 when the
        // holder is not bound to this adapter, and the check below skips that case.
        val index = holder.bindingAdapterPosition
        if (index >= 0) {
            val parentAdapter = holder.parentAdapter
            if (index < parentAdapter.dataList.size) {
                val data = parentAdapter.dataList[index]
                val list = ArrayList<String>()
                val createTime = data.createTime
                // createTime is in epoch milliseconds and is formatted in the device's zone. For
                // example, 0 shows as 00:00 in a UTC zone but not in other zones.
                val time = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault())
                    .format(Instant.ofEpochMilli(createTime))
                list.add(time)
                for (feature in parentAdapter.featureList) {
                    // A feature with no value for this record gets an empty cell, so the later
                    // columns do not shift.
                    list.add(feature.contract.getShowValue(data) ?: "")
                }
                val recyclerView = holder.binding.root
                // The span count is set only on the first bind, to that row's cell count, so every
                // cell fits on a single grid line.
                if (recyclerView.layoutManager == null) {
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, list.size)
                }
                if (recyclerView.adapter == null) {
                    recyclerView.adapter = CellAdapter(recyclerView.context, list)
                }
                // When a row is rebound, the existing CellAdapter takes the new row's values and
                // is told that every cell changed.
                val cellAdapter = recyclerView.adapter as? CellAdapter
                if (cellAdapter != null) {
                    cellAdapter.values = list
                    cellAdapter.notifyItemRangeChanged(0, list.size)
                }
                // even rows get the striped background
                recyclerView.setBackgroundResource(if (index % 2 == 0) 2131099728 else 0)
                // Every row is given the same pool, so cell views released by one row can be used
                // by another.
                recyclerView.setRecycledViewPool(parentAdapter.viewPool)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRowViewHolder {
        val binding = DataRowItemBinding.bind(
            LayoutInflater.from(context).inflate(2131558485, parent, false)
        )
        return DataRowViewHolder(this, binding)
    }
}
