/*
 * Shows one row per compensation item, each with a temperature and a humidity step bar, and adds
 * one footer row after the items. Step changes are reported to an optional MultiTypeListener. A
 * row's step bars get their listeners once, when the row is created. Those listeners update the
 * row's label at once and then call dispatchItemClick, which uses the holder's current position to
 * find the item.
 */
package app.devices.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ItemCompensationBinding as BindDeviceItemBinding
import app.device2.TemperatureRanges
import app.gas.indicator.TemperatureContract
import app.ui.listeners.MultiTypeListener
import com.dorvemex.gasdetector.bean.CompensationBean
import com.dorvemex.gasdetector.ui.widget.StepBar

class CompensationAdapter(
    var context: Context,
    var items: MutableList<CompensationBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While this is null, step changes still update the labels but are not reported.
     */
    var listener: MultiTypeListener? = null

    // one extra row at the end for the footer
    override fun getItemCount(): Int = items.size + 1

    /**
     * For example, with 3 items, positions 0 to 2 are type 0 and position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == items.size) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val compensationHolder = holder as? CompensationViewHolder
        // A footer holder fails the cast, so binding it does nothing.
        if (compensationHolder == null || position !in items.indices) return
        val item = items[position]
        // tempIndex and humIndex must be valid indices into tempArray and humArray, since the
        // labels read those arrays directly.
        val itemBinding = compensationHolder.binding
        (itemBinding.temperatureBar as StepBar).setData(item.tempArray, item.tempIndex)
        (itemBinding.humidityBar as StepBar).setData(item.humArray, item.humIndex)
        // This string comes before the range label that TemperatureRanges builds from zoneId and
        // the temperature unit.
        val append = context.getString(2131886474)
        (itemBinding.rangeText as TextView).text = append + " " +
            TemperatureRanges.getRangeLabel(context, item.zoneId, item.unitTemp)
        (itemBinding.temperatureText as TextView).text =
            item.tempArray[item.tempIndex] + " " +
                TemperatureContract.unitSymbol(item.unitTemp)
        (itemBinding.humidityText as TextView).text =
            item.humArray[item.humIndex] + " %RH"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(2131558484, parent, false) as TextView
            return FooterViewHolder(view)
        }
        // The listeners hold the holder, not a position, so they still find the right item after
        // the row is rebound.
        val holder = CompensationViewHolder(
            BindDeviceItemBinding.bind(
                LayoutInflater.from(context).inflate(2131558483, parent, false)
            )
        )
        val itemBinding = holder.binding
        (itemBinding.temperatureBar as StepBar).selectChangeListener = TemperatureSelectListener(holder, this)
        (itemBinding.humidityBar as StepBar).selectChangeListener = HumiditySelectListener(holder, this)
        return holder
    }

    companion object {
        @JvmStatic
        fun dispatchItemClick(
            adapter: CompensationAdapter,
            holder: CompensationViewHolder,
            index: Int,
            isTemp: Boolean
        ) {
            val multiTypeListener = adapter.listener
            if (multiTypeListener != null) {
                // While a row is detached or waiting for an update, its position is
                // RecyclerView.NO_POSITION (-1). The range check drops such events, and it also
                // drops the footer's position.
                val bindingAdapterPosition = holder.bindingAdapterPosition
                if (bindingAdapterPosition in 0 until adapter.items.size) {
                    val item = adapter.items[bindingAdapterPosition]
                    multiTypeListener.onItemClick(
                        bindingAdapterPosition,
                        item.zoneId,
                        index,
                        isTemp
                    )
                }
            }
        }
    }
}
