/*
 * Shows the latest barometric pressure reading, or "--" when there is none. Init sets the digit
 * font, the gas name, a text size chosen by the stored language and the click handler, then draws
 * the empty state by calling updateData while gasValue is still null. Callers must assign gasValue
 * and then call updateData, because setting the property alone does not redraw anything.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.GasBaroTopBinding
import app.gas.indicator.BarometricGas
import app.listeners.ClickDispatcher
import app.device2.DorveMexKvStore as KvStore
import app.view.util.ViewUtils
import language.OptionItem
import com.dorvemex.gasdetector.interfaces.ToGasDetailListener
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class GasBaroTopView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding: GasBaroTopBinding = GasBaroTopBinding.inflate(
        LayoutInflater.from(context), this
    )
    var gasValue: Float? = null
    private var _gasDetailListener: ToGasDetailListener? = null

    var gasDetailListener: ToGasDetailListener?
        get() = this._gasDetailListener
        set(listener) {
            this._gasDetailListener = listener
        }

    init {
        val gasName = BarometricGas.getGasName(context)

        val tf = androidx.core.content.res.ResourcesCompat.getFont(context, com.dorvemex.gasdetector.R.font.digit_number)
        binding.tvValue.setTypeface(tf)

        binding.tvGasName.text = gasName
        // Taps on the whole click area go to a ClickDispatcher built with this view and the code
        // 9.
        binding.clickArea.setOnClickListener(ClickDispatcher(this, 9))

        val lang = ViewUtils.localeForId(KvStore.languageId)
        // Simplified Chinese gets a 28dp title and every other language gets 30dp.
        if (OptionItem.ZH_HANS == lang) {
            binding.tvGasName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0f)
        } else {
            binding.tvGasName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f)
        }

        updateData()
    }

    fun updateData() {
        // shown records whether the value branch ran; the fallback below runs only when it did
        // not.
        var shown = false

        val value = gasValue
        if (value != null) {
            with(binding) {
                tvValue.visibility = View.VISIBLE
                tvUnit.visibility = View.VISIBLE
                tvEmpty.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift
                // between the two states.
                hintView.visibility = View.INVISIBLE
                tvUnit.text = BarometricGas.getUnit()
                // The number text and its unit both come from BarometricGas, so they stay
                // consistent with each other.
                val formatted = BarometricGas.formatPressure(value)
                tvValue.text = formatted
            }
            shown = true
        }

        if (!shown) {
            with(binding) {
                tvValue.visibility = View.INVISIBLE
                tvUnit.visibility = View.GONE
                tvEmpty.visibility = View.VISIBLE
                tvEmpty.text = "--"
                extraView.visibility = View.GONE
            }
        }

        // Both extra views are hidden on every path, whatever the reading.
        binding.secondExtraView.visibility = View.GONE
        binding.extraView.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
