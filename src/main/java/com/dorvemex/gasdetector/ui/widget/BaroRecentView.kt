package com.dorvemex.gasdetector.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import app.device2.DorveMexKvStore
import app.gas.indicator.BarometricGas
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.databinding.LayoutBaroRecentBinding
import com.dorvemex.gasdetector.interfaces.OnBarometricCardListener

/**
 * Recent pane of the barometer card: the latest pressure in the chosen unit, the altitude (metres,
 * or feet when the altitude unit is 1) and the calibration time. Tapping the altitude opens its
 * setting (onToSetClick(1)).
 */
class BaroRecentView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attributeSet, defStyleAttr) {

    val binding: LayoutBaroRecentBinding = LayoutBaroRecentBinding.inflate(LayoutInflater.from(context), this, true)

    private var cardListener: OnBarometricCardListener? = null

    init {
        val typeface = ResourcesCompat.getFont(context, R.font.digit_number)
        binding.tvPressure.typeface = typeface
        binding.tvAltitude.typeface = typeface
        binding.tvAltitude.setOnClickListener { cardListener?.onToSetClick(1) }
        setPressure(null)
        setAltitude(null)
    }

    fun setCardListener(listener: OnBarometricCardListener?) {
        cardListener = listener
    }

    /** [pressure] in hPa; null shows "--". */
    fun setPressure(pressure: Number?) {
        binding.tvPressure.text = pressure?.let { BarometricGas.formatPressure(it.toFloat()) } ?: "--"
        binding.tvPressureUnit.text = BarometricGas.getUnit()
    }

    /** [altitude] in metres; null shows "--". */
    fun setAltitude(altitude: Int?) {
        val feet = DorveMexKvStore.altitudeUnit == 1
        binding.tvAltitude.text = altitude?.let { if (feet) Math.round(it * 3.28084f).toString() else it.toString() } ?: "--"
        binding.tvAltitudeUnit.text = if (feet) "ft" else "m"
    }
}
