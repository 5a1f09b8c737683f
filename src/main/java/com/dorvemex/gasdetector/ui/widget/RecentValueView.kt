/*
 * Shows the latest temperature, humidity and heat-index readings in the inflated gas_chart layout
 * and reports taps on them. setData turns each reading into display strings and an icon resource
 * kept in private fields, and updateViews copies those fields into the bound views. Because init
 * calls updateViews once, the "--" placeholders appear before any data arrives. Temperature and
 * heat index are converted from the bean's unit to the unit stored in KvStore.tempUnit. A tap on a
 * value or its label is mapped to a GasType code and passed to gasDetailListener.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.GasChartBinding

import app.gas.indicator.HotIndexGas
import app.gas.indicator.TemperatureContract

import app.gas.GasType

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.core.content.res.ResourcesCompat
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.RecentValueBean
import com.dorvemex.gasdetector.interfaces.ToGasDetailListener

import app.device2.DorveMexKvStore as KvStore

class RecentValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var tempUnitText: String = "--"

    private var humText: String = "--"

    private var lightText: String = "--"

    /**
     * Temperature unit symbol shown next to the value; empty while no temperature is known.
     */
    private var lightUnit: String = ""

    private var humUnit: String = ""

    /**
     * When false, updateViews hides the whole heat-index row instead of writing to it.
     */
    private var supportHotIndex = true

    var gasDetailListener: ToGasDetailListener? = null

    /**
     * Drawable for the heat-index level, chosen in setData; reset to 0 when the bean has no heat
     * index.
     */
    private var hotLevelIconRes = 0

    private val binding: GasChartBinding

    init {
        // The layout is inflated unattached and then added by hand, so the binding is made from
        // that returned root.
        val root = LayoutInflater.from(context).inflate(R.layout.gas_chart, this, false)
        addView(root)
        binding = GasChartBinding.bind(root)
        val typeface = ResourcesCompat.getFont(context, R.font.digit_number)

        binding.tvTemp.typeface = typeface
        binding.tvHum.typeface = typeface
        binding.tvHotIndex.typeface = typeface

        binding.tvTemp.setOnClickListener(this)
        binding.tvHum.setOnClickListener(this)
        binding.tvHotIndex.setOnClickListener(this)
        binding.tvTempLabel.setOnClickListener(this)
        binding.tvHumLabel.setOnClickListener(this)
        binding.tvHotIndexLabel.setOnClickListener(this)

        updateViews()
    }

    /**
     * Only the six views registered in init reach this listener; any other id maps to null and
     * nothing is reported.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        val gasType = when (v.id) {
            binding.tvTempLabel.id, binding.tvTemp.id -> GasType.TEMPERATURE.code
            binding.tvHumLabel.id, binding.tvHum.id -> GasType.HUMIDITY.code
            binding.tvHotIndexLabel.id, binding.tvHotIndex.id -> GasType.HEAT_INDEX.code
            else -> null
        }
        gasType?.let {
            gasDetailListener?.toGasDetail(it)
        }
    }

    fun setData(dataBean: RecentValueBean) {
        val temp = dataBean.temp
        if (temp != null) {
            // The reading is truncated to Int before conversion, so 23.9 becomes 23 before
            // convertTemp maps it from the bean's unit to the stored unit.
            val converted = with(TemperatureContract) { temp.toFloat().toInt().convertTemp(dataBean.tempUnit, KvStore.tempUnit) }

            tempUnitText = converted.toString()
            lightUnit = TemperatureContract.unitSymbol(KvStore.tempUnit)
        } else {
            tempUnitText = "--"
            lightUnit = ""
        }

        val hum = dataBean.hum
        if (hum != null) {
            // Truncated, not rounded: 45.7 is shown as "45".
            humText = hum.toInt().toString()
            humUnit = "%RH"
        } else {
            humText = "--"
            humUnit = ""
        }

        // When the bean has no heat-index support, lightText and hotLevelIconRes keep their
        // previous values; they stay unseen because updateViews hides that row.
        if (dataBean.supportHotIndex) {
            val hotIndex = dataBean.hotIndex
            if (hotIndex != null) {
                val index = hotIndex.toInt()
                val converted = with(TemperatureContract) { index.convertTemp(dataBean.tempUnit, KvStore.tempUnit) }
                converted.toString().also {
                    lightText = it
                }

                // Thresholds follow the unit the value was converted to
                val thresholds = if (1 == KvStore.tempUnit) HotIndexGas.fahrenheitThresholds else HotIndexGas.celsiusThresholds
                // The level from getStatus is used directly as an index into levelIcons, so it
                // must fall inside that array.
                val level = HotIndexGas.getStatus(converted.toFloat(), thresholds)
                hotLevelIconRes = HotIndexGas.levelIcons[level]
            } else {
                lightText = "--"
                hotLevelIconRes = 0
            }
        }
        supportHotIndex = dataBean.supportHotIndex
        updateViews()
    }

    fun updateViews() {
        (binding.tvTemp).text = tempUnitText
        (binding.tvTempUnit).text = lightUnit
        (binding.tvHum).text = humText
        (binding.tvHumUnit).text = humUnit

        // INVISIBLE rather than GONE keeps the hidden views' space, so the temperature and
        // humidity positions do not shift.
        if (supportHotIndex) {
            (binding.tvHotIndexLabel).visibility = View.VISIBLE
            (binding.tvHotIndex).visibility = View.VISIBLE
            (binding.ivLevel).visibility = View.VISIBLE
            (binding.tvHotIndex).text = lightText
            (binding.ivLevel).setImageResource(hotLevelIconRes)
        } else {
            (binding.tvHotIndexLabel).visibility = View.INVISIBLE
            (binding.tvHotIndex).visibility = View.INVISIBLE
            (binding.ivLevel).visibility = View.INVISIBLE
        }
    }

}
