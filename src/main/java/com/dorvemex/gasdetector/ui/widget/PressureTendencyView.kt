/*
 * Shows the pressure tendency card, with a trend text, a pressure value, an hour window and a
 * trend icon. Callers set the public fields and then call updateViews. A tap on the title is
 * reported to the card listener with the value 2.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.LayoutPressureTendencyBinding
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.interfaces.OnBarometricCardListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class PressureTendencyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    ) : ConstraintLayout(
    context,
    attributeSet,
    defStyle
), View.OnClickListener {

    var iconRes: Int = R.drawable.ic_pressure_tendency_normal
    var trend: String = "--"
    var pressureValue: String = ""
    /**
     * Used twice: as the "3H"-style hours text and as the argument of the pressure_tendency title
     * string.
     */
    var hours: Int = 3

    private val binding: LayoutPressureTendencyBinding

    var cardListener: OnBarometricCardListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pressure_tendency, this, false)
        addView(view)

        binding = LayoutPressureTendencyBinding.bind(view)

        val typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.digit_number)
        binding.trendText.typeface = typeface

        binding.tendencyTitle.setOnClickListener(this)

        updateViews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the title has a click handler, and it always passes 2.
            binding.tendencyTitle.id -> cardListener?.onToSetClick(2)
        }
    }

    fun updateViews() {
        binding.trendText.text = trend
        binding.pressureValueText.text = pressureValue
        binding.hoursText.text = "${hours}H"
        binding.trendIcon.setImageResource(iconRes)
        binding.tendencyTitle.text = context.getString(R.string.pressure_tendency, hours)

        // A trend of exactly "--" marks no data: the hours, pressure value and icon are removed
        // with GONE, while the trend text stays and shows "--".
        var v = View.VISIBLE
        if (trend == "--") {
            v = View.GONE
        }
        binding.hoursText.setVisibility(v)
        binding.pressureValueText.setVisibility(v)
        binding.trendIcon.setVisibility(v)
    }
}
