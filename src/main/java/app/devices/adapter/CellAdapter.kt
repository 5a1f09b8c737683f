/*
 * Shows a list of strings, one per item, each bound into the root TextView of an inflated cell
 * layout. DataRowAdapter reuses one instance per row by replacing values and notifying it.
 */
package app.devices.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ItemDataRowCellBinding as CellItemBinding

class CellAdapter(
    var context: Context,
    var values: ArrayList<String>
) : RecyclerView.Adapter<CellViewHolder>() {

    override fun getItemCount(): Int = values.size

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        // A position outside values leaves the cell showing its earlier text.
        if (position >= 0 && position < values.size) {
            holder.binding.root.text = values[position]
        }
    }

    /**
     * The layout is inflated without attaching it to parent, so RecyclerView can add it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
        val binding = CellItemBinding.bind(
            LayoutInflater.from(context).inflate(2131558487, parent, false)
        )
        return CellViewHolder(binding)
    }
}
