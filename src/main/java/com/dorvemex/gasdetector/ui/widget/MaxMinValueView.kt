/*
 * Shows the lowest and highest readings for temperature, humidity and heat index, and passes a tap
 * on any of those rows to a listener as a gas type code. Callers assign the public string,
 * resource and flag fields and then call updateViews to push them onto the child views; assigning
 * a field alone does not change the screen. The init block inflates and binds the layout, sets the
 * digit font and click handlers, writes the humidity title once and renders a first time with "--"
 * placeholders.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.MaxMinValueViewBinding
import app.gas.GasType
import app.gas.indicator.HumidityContract
import app.gas.indicator.TemperatureContract
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.interfaces.ToGasDetailListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class MaxMinValueView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(
    context,
    attributeSet,
    defStyle
), View.OnClickListener {
    /**
     * Used only in the temperature title, which updateViews rebuilds on each call, so a changed
     * unit shows after the next updateViews.
     */
    var unit: String = TemperatureContract.getUnit()
    /**
     * When false, updateViews hides the heat index title, values, icon and arrow and does not
     * write their text or images.
     */
    var heatIndexVisible: Boolean = true

    var gasDetailListener: ToGasDetailListener? = null

    /**
     * Drawable resource ids given to setImageResource on each updateViews; they stay 0 until the
     * caller sets them.
     */
    var leftArrowRes: Int = 0
    var rightArrowRes: Int = 0
    var temperatureIconRes: Int = 0
    var humidityIconRes: Int = 0
    var heatIndexIconRes: Int = 0
    var heatIndexArrowRes: Int = 0

    /**
     * Shown exactly as given, with "--" as the placeholder until the caller supplies readings.
     */
    var temperatureMin = "--"
    var temperatureMax = "--"
    var humidityMin = "--"
    var humidityMax = "--"
    var heatIndexMin = "--"
    var heatIndexMax = "--"

    private val binding: MaxMinValueViewBinding

    init {
        // Inflated without attaching so that the root can be added here and then passed to the
        // binding's bind.
        val view =
            LayoutInflater.from(context).inflate(R.layout.max_min_value_view, this, false)
        addView(view)

        binding = MaxMinValueViewBinding.bind(view)

        val typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.digit_number)
        binding.temperatureMinText.typeface = typeface
        binding.humidityMinText.typeface = typeface
        binding.heatIndexMinText.typeface = typeface
        binding.temperatureMaxText.typeface = typeface
        binding.humidityMaxText.typeface = typeface
        binding.heatIndexMaxText.typeface = typeface

        binding.temperatureMinText.setOnClickListener(this)
        binding.humidityMinText.setOnClickListener(this)
        binding.heatIndexMinText.setOnClickListener(this)
        binding.temperatureMaxText.setOnClickListener(this)
        binding.humidityMaxText.setOnClickListener(this)
        binding.heatIndexMaxText.setOnClickListener(this)
        binding.temperatureTitle.setOnClickListener(this)
        binding.humidityTitle.setOnClickListener(this)
        binding.heatIndexTitle.setOnClickListener(this)

        // Set only here, so the humidity title is not refreshed by updateViews.
        binding.humidityTitle.text = "${HumidityContract.getShortName(context)}(%RH)"

        updateViews()
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        val viewId = v.id
        // The title and both value views of a row map to the same code, so a tap on
        // humidityMaxText reports GasType.HUMIDITY.code; any other id gives null and the tap is
        // dropped.
        val gasTypeValue = when (viewId) {
            binding.temperatureTitle.id, binding.temperatureMinText.id, binding.temperatureMaxText.id -> GasType.TEMPERATURE.code
            binding.humidityTitle.id, binding.humidityMinText.id, binding.humidityMaxText.id -> GasType.HUMIDITY.code
            binding.heatIndexTitle.id, binding.heatIndexMinText.id, binding.heatIndexMaxText.id -> GasType.HEAT_INDEX.code
            else -> null
        } ?: return

        // With no listener set, the tap does nothing.
        gasDetailListener?.toGasDetail(gasTypeValue)
    }

    fun updateViews() {
        binding.temperatureMinText.text = temperatureMin
        binding.temperatureMaxText.text = temperatureMax
        binding.temperatureIcon.setImageResource(temperatureIconRes)
        binding.humidityIcon.setImageResource(humidityIconRes)
        binding.humidityMinText.text = humidityMin
        binding.humidityMaxText.text = humidityMax

        binding.leftArrow.setImageResource(leftArrowRes)
        binding.rightArrow.setImageResource(rightArrowRes)

        // INVISIBLE rather than GONE keeps the space, so the other rows keep their positions when
        // heat index is hidden.
        binding.heatIndexTitle.setVisibility(if (heatIndexVisible) View.VISIBLE else View.INVISIBLE)
        binding.heatIndexMinText.setVisibility(if (heatIndexVisible) View.VISIBLE else View.INVISIBLE)
        binding.heatIndexMaxText.setVisibility(if (heatIndexVisible) View.VISIBLE else View.INVISIBLE)
        binding.heatIndexIcon.setVisibility(if (heatIndexVisible) View.VISIBLE else View.INVISIBLE)
        binding.heatIndexArrow.setVisibility(if (heatIndexVisible) View.VISIBLE else View.INVISIBLE)

        // While hidden, the heat index views keep whatever text and images they had before.
        if (heatIndexVisible) {
            binding.heatIndexMinText.text = heatIndexMin
            binding.heatIndexMaxText.text = heatIndexMax
            binding.heatIndexIcon.setImageResource(heatIndexIconRes)
            binding.heatIndexArrow.setImageResource(heatIndexArrowRes)
        }
        val temperatureTitle = "${TemperatureContract.getShortName(context)}(${unit})"
        binding.temperatureTitle.text = temperatureTitle
    }
}
