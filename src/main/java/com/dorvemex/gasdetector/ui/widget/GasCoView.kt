/*
 * Shows one CO reading in the same card layout as the CO2 card, taking names, tips, icons and the
 * status animation from CoGas. update stores the value, optional thresholds and the animation
 * flag, then redraws through refresh. There is no off state, so only a null value switches the
 * card to the "--" label. lastStatus and lastAnimationEnabled keep the animation from restarting
 * while the status and flag stay the same.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.GasBaroTopBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.gas.indicator.CoGas
import app.gas.indicator.Co2Gas
import app.listeners.ClickDispatcher
import com.dorvemex.gasdetector.interfaces.ToGasDetailListener

class GasCoView : ConstraintLayout {
    private var gasValue: Float? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Must precede the refresh below. sections and lastStatus are already set here, because
        // property initializers run before a secondary constructor body.
        binding = GasBaroTopBinding.inflate(LayoutInflater.from(context), this)

        binding.tvValue.setTypeface(ResourcesCompat.getFont(context, com.dorvemex.gasdetector.R.font.digit_number))
        binding.tvUnit.text = "ppm"
        binding.tvGasName.text = CoGas.getGasName(context)
        binding.root.setOnClickListener(ClickDispatcher(this, 11))

        refresh()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * A null value shows "--" on this refresh; a null sections keeps the thresholds already held.
     */
    fun update(value: Int?, sections: Array<Float>?, animationEnabled: Boolean) {
        this.animationEnabled = animationEnabled
        this.gasValue = value?.toFloat()
        if (sections != null) {
            this.sections = sections
        }

        refresh()
    }

    fun refresh() {
        // Inside let, it is the non-null value, so no !! is needed; the run branch covers null.
        gasValue?.let {
            binding.tvOff.visibility = GONE
            binding.tvValue.visibility = VISIBLE
            binding.tvUnit.visibility = VISIBLE
            binding.imgLevel.visibility = VISIBLE
            binding.imgStatus.visibility = VISIBLE
            binding.tvLevel.visibility = VISIBLE

            binding.tvValue.text = it.toInt().toString()
            // Status is computed three times from the same value and sections, giving the tip
            // index, the icon index and the value for the change check.
            binding.tvLevel.text = context.getString(CoGas.alternateTips[CoGas.getStatus(it, sections)])
            binding.imgLevel.setImageResource(CoGas.levelIcons[CoGas.getStatus(it, sections)])
            val current = CoGas.getStatus(it, sections)
            // Because lastStatus starts at -1, the first reading always starts the animation.
            if (current != lastStatus || lastAnimationEnabled != animationEnabled) {
                lastStatus = current
                lastAnimationEnabled = animationEnabled
                CoGas.showStatusAnimation(context, binding.imgStatus, it, sections)
            }
        } ?: run {
            binding.tvOff.visibility = VISIBLE
            binding.tvValue.visibility = View.INVISIBLE
            binding.tvUnit.visibility = GONE
            binding.imgLevel.visibility = GONE
            binding.imgStatus.visibility = GONE
            binding.tvLevel.visibility = GONE
            // There is no "OFF" text on this card; the label only marks missing data.
            binding.tvOff.text = "--"
        }
    }

    private lateinit var binding: GasBaroTopBinding

    var animationEnabled = false

    var lastAnimationEnabled = false

    var gasDetailListener: ToGasDetailListener? = null

    /**
     * Starts as Co2Gas.thresholds and is replaced only by a non-null array from update.
     */
    private var sections: Array<Float> = Co2Gas.thresholds

    private var lastStatus = -1

    companion object {
        const val defaultValue = 0
    }

}
