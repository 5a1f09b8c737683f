/*
 * Shows one CO2 reading as a card with a value, unit, level text, level icon, status image and an
 * off label. Callers push data through update, which stores the value, the off flag, optional
 * thresholds and the animation flag, then calls refresh. refresh either shows the off or no-data
 * label, or formats the value and looks up the tip, icon and status from Co2Gas using the current
 * sections. The status animation restarts only when the computed status or the animation flag
 * changes, tracked in lastStatus and lastAnimationEnabled.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.GasBaroTopBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.gas.indicator.Co2Gas
import app.listeners.ClickDispatcher
import com.dorvemex.gasdetector.interfaces.ToGasDetailListener

class GasCo2View : ConstraintLayout {
    /**
     * Null means no reading yet and shows "--"; stored as Float because the Co2Gas lookups take a
     * Float.
     */
    private var gasValue: Float? = null

    var off = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The property initializers below, such as sections and lastStatus, run before this body.
        // binding must be set before the refresh at the end of this constructor.
        binding = GasBaroTopBinding.inflate(LayoutInflater.from(context), this)

        val typeface = ResourcesCompat.getFont(context, com.dorvemex.gasdetector.R.font.digit_number)
        binding.tvValue.setTypeface(typeface)
        binding.tvUnit.text = "ppm"
        binding.tvGasName.text = Co2Gas.getGasName(context)
        binding.tvOff.setTypeface(ResourcesCompat.getFont(context, com.dorvemex.gasdetector.R.font.digit_number))

        binding.root.setOnClickListener(ClickDispatcher(this, 10))

        // gasValue is still null here, so the card starts out showing "--".
        refresh()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * A null sections keeps the thresholds already held, starting from Co2Gas.thresholds.
     * Thresholds can be replaced but never cleared.
     */
    fun update(value: Int?, off: Boolean, sections: Array<Float>?, animationEnabled: Boolean) {
        this.animationEnabled = animationEnabled
        this.gasValue = value?.toFloat()
        this.off = off
        if (sections != null) {
            this.sections = sections
        }

        refresh()
    }

    fun refresh() {
        // The off flag wins over missing data, so "OFF" shows even when a value is present.
        // INVISIBLE keeps the value's space in the layout while the other views collapse.
        if (off || gasValue == null) {
            binding.tvOff.visibility = VISIBLE
            binding.tvValue.visibility = View.INVISIBLE
            binding.tvUnit.visibility = GONE
            binding.imgLevel.visibility = GONE
            binding.imgStatus.visibility = GONE
            binding.tvLevel.visibility = GONE
            // lastStatus is kept here, so coming back with the same status does not restart the
            // animation.
            binding.tvOff.text = if (off) "OFF" else "--"
        } else {
            binding.tvOff.visibility = GONE
            binding.tvValue.visibility = VISIBLE
            binding.tvUnit.visibility = VISIBLE
            binding.imgLevel.visibility = VISIBLE
            binding.tvLevel.visibility = VISIBLE
            binding.imgStatus.visibility = VISIBLE

            // toInt truncates toward zero, e.g. 412.0 shows as 412. The value came from an Int in
            // update, so nothing is lost.
            binding.tvValue.text = gasValue!!.toInt().toString()
            // getStatus yields an index into alternateTips and levelIcons, so each array needs an
            // entry for every status it can return.
            binding.tvLevel.text = context.getString(
                Co2Gas.alternateTips[Co2Gas.getStatus(
                    gasValue!!,
                    sections
                )]
            )
            binding.imgLevel.setImageResource(
                Co2Gas.levelIcons[Co2Gas.getStatus(
                    gasValue!!,
                    sections
                )]
            )
            val current = Co2Gas.getStatus(gasValue!!, sections)
            // lastStatus starts at -1, so the first reading always starts the animation. Later
            // readings in the same status leave the image alone unless the flag was toggled.
            if (current != lastStatus || lastAnimationEnabled != animationEnabled) {
                lastStatus = current
                lastAnimationEnabled = animationEnabled
                Co2Gas.showStatusAnimation(context,binding.imgStatus,gasValue!!, sections,animationEnabled)
            }
        }
    }

    private lateinit var binding: GasBaroTopBinding

    var animationEnabled = false

    /**
     * Flag in force at the last animation start; a toggle replays the status animation.
     */
    var lastAnimationEnabled = false

    var gasDetailListener: ToGasDetailListener? = null

    private var sections: Array<Float> = Co2Gas.thresholds

    private var lastStatus = -1

    companion object {
        const val defaultValue = 0
    }

}
