/*
 * Binds a list of gas buttons to text views. The row at selectedPosition gets white text on the
 * theme background, and every other row gets dark text on a gray outline. Colours, drawables and
 * the display language are resolved once, when the adapter is constructed, and reused on every
 * bind. Each bind then picks the colour and background pair for its position, plus a text size of
 * 20 or 26 sp.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dorvemex.gasdetector.databinding.ItemGasButtonBinding as GasButtonBinding
import language.OptionItem
import app.ui.color.ColorResolver
import androidx.core.content.ContextCompat as DrawableResolver
import app.device2.DorveMexKvStore as KvStore
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.view.util.ViewUtils
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.GasBtnBean

class GasButtonAdapter(val context: Context, val dataList: List<GasBtnBean>) :
    Adapter<ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558493, parent, false)
            ?: throw NullPointerException("rootView")
        val binding = GasButtonBinding.bind(view)
        return GasButtonViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = (holder as GasButtonViewHolder).binding
        // Positions outside dataList return early, so the view is left as inflated.
        if (position !in dataList.indices) return
        val textView = binding.root

        textView.text = dataList[position].name

        // Both branches set colour and background, so a recycled view never keeps the previous
        // row's styling.
        // Each button draws its own copy of the background: one shared drawable keeps one view's bounds.
        if (position == selectedPosition) {
            textView.setTextColor(selectedTextColor)
            textView.background = selectedBackground?.constantState?.newDrawable()
        } else {
            textView.setTextColor(normalTextColor)
            textView.background = normalBackground?.constantState?.newDrawable()
        }

        // Only items flagged changeTextSize under Simplified Chinese get 20 sp. Every other case
        // resets to 26 sp, so a recycled view never keeps the smaller size.
        if (OptionItem.ZH_HANS == language && dataList[position].changeTextSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The language is read once here, so a later language change shows only in an adapter
     * constructed afterwards.
     */
    private val language: OptionItem? = ViewUtils.localeForId(KvStore.languageId)
    private val normalTextColor: Int = ColorResolver.getColor(context, R.color.text_dark)
    private val normalBackground: Drawable? = DrawableResolver.getDrawable(context, R.drawable.gas_shape_stroke_gray)
    private val selectedTextColor: Int = ColorResolver.getColor(context, R.color.white)
    private val selectedBackground: Drawable? = DrawableResolver.getDrawable(context, R.drawable.gas_shape_theme)
    /**
     * Starts at the first button. Assigning a new value does not redraw any rows, so callers must
     * notify the adapter after changing it.
     */
    var selectedPosition = 0
}
