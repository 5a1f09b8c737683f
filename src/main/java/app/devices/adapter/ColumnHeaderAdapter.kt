/*
 * Fills the header row of the data table. Position 0 shows a fixed title with an empty unit. Each
 * other position finds the feature whose code equals featureIds at that position, then shows the
 * name and unit its contract gives.
 */
package app.devices.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ItemTableHeaderBinding as ColumnHeaderItemBinding
import app.gas.GasType as Feature

class ColumnHeaderAdapter(
    val context: Context,
    val featureIds: ArrayList<Int>
) : RecyclerView.Adapter<ColumnHeaderViewHolder>() {

    override fun getItemCount(): Int = featureIds.size

    override fun onBindViewHolder(holder: ColumnHeaderViewHolder, position: Int) {
        if (position >= 0 && position < featureIds.size) {
            val binding = holder.binding
            // the first column is the time column
            if (position == 0) {
                binding.nameText.text = context.getString(2131886477)
                binding.unitText.text = ""
            } else {
                // Position 0 never reads featureIds, so featureIds[0] is unused. For example, the
                // ids [any, temperature code] give the headers time and temperature.
                val id = featureIds[position]
                val feature = when (id) {
                    Feature.TEMPERATURE.code -> Feature.TEMPERATURE
                    Feature.HUMIDITY.code -> Feature.HUMIDITY
                    Feature.CO.code -> Feature.CO
                    Feature.CO2.code -> Feature.CO2
                    Feature.UVI.code -> Feature.UVI
                    Feature.HEAT_INDEX.code -> Feature.HEAT_INDEX
                    Feature.BAROMETRIC_PRESSURE.code -> Feature.BAROMETRIC_PRESSURE
                    else -> null
                }
                // An id that matches none of the seven listed codes, or a feature with no
                // contract, leaves both texts as they were.
                if (feature != null) {
                    val contract = feature.contract
                    if (contract != null) {
                        binding.nameText.text = contract.getGasName(context)
                        binding.unitText.text = contract.getOtherUnit()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnHeaderViewHolder {
        val binding = ColumnHeaderItemBinding.bind(
            LayoutInflater.from(context).inflate(2131558498, parent, false)
        )
        return ColumnHeaderViewHolder(binding)
    }
}
