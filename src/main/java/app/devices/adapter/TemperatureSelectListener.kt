/*
 * Updates a compensation row's temperature label with the chosen value and a unit symbol, then
 * reports the step index with isTemp set to true.
 */
package app.devices.adapter

import android.widget.TextView
import app.gas.indicator.TemperatureContract
import com.dorvemex.gasdetector.bean.CompensationBean
import com.dorvemex.gasdetector.ui.widget.StepBar

class TemperatureSelectListener(
    val holder: CompensationViewHolder,
    val adapter: CompensationAdapter
) : StepBar.OnSelectChangeListener {

    /**
     * The unit symbol comes from the first item, so items must be non-empty and every row shows
     * that item's unit.
     */
    override fun onSelectIndex(index: Int, value: String) {
        (holder.binding.temperatureText as TextView).text = value + " " +
            TemperatureContract.unitSymbol(
                (adapter.items[0] as CompensationBean).unitTemp
            )
        CompensationAdapter.dispatchItemClick(adapter, holder, index, true)
    }
}
