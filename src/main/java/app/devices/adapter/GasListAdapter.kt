/*
 * Binds DeviceListGasBean entries into item_gas_list rows. Each row shows a localized name, a
 * value and a unit, with a small oval dot tinted by the bean's warnColor placed before the name.
 * Binding reads beans through the adapter held by GasViewHolder.
 */
package app.devices.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.databinding.ItemGasListBinding as TitleBarBinding
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.DeviceListGasBean
import android.util.TypedValue
import android.content.res.Resources

class GasListAdapter(
    val context: Context,
    var beans: ArrayList<DeviceListGasBean>
) : Adapter<ViewHolder>() {

    /**
     * 6 dp is converted with the system display metrics and then truncated. At density 2.75 this
     * gives 16.5, stored as 16 pixels.
     */
    val iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
    override fun getItemCount() = beans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return GasViewHolder(
            this,
            TitleBarBinding.bind(
                LayoutInflater.from(context).inflate(
                    R.layout.item_gas_list,
                    parent,
                    false
                )
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as GasViewHolder).apply {
            // Uses the holder's adapterPosition rather than the position argument, and returns
            // without binding when it is -1 or past the end of beans.
            val adapterPosition = adapterPosition
            if (adapterPosition < 0 || adapterPosition >= adapter.beans.size) return
            val bean = adapter.beans[adapterPosition]
            binding.tvName.text = adapter.context.getString(bean.nameId)
            binding.tvValue.text = bean.value
            binding.tvUnit.text = bean.unit
            val shape = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setSize(adapter.iconSize, adapter.iconSize)
                setColor(ColorResolver.getColor(adapter.context, bean.warnColor))
            }
            // This is a relative start drawable, so it sits left of the name in left-to-right
            // layouts and right of it in right-to-left ones.
            binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(shape, null, null, null)
        }
    }
}
