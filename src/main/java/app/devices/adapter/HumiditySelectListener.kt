/*
 * Updates a compensation row's humidity label to the chosen step value plus %RH, then reports the
 * step index with isTemp set to false.
 */
package app.devices.adapter

import android.widget.TextView
import com.dorvemex.gasdetector.ui.widget.StepBar

class HumiditySelectListener(
    val holder: CompensationViewHolder,
    val adapter: CompensationAdapter
) : StepBar.OnSelectChangeListener {

    override fun onSelectIndex(index: Int, value: String) {
        (holder.binding.humidityText as TextView).text = value + " %RH"
        CompensationAdapter.dispatchItemClick(adapter, holder, index, false)
    }
}
