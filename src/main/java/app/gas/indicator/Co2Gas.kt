/*
 * Maps a CO₂ reading onto three levels and drives the UI from that level. getStatus is the single
 * classifier, and getTips and showStatusAnimation both call it, so the sections array a caller
 * passes must hold at least three bounds. initRangeIndicator turns the same bounds into colored
 * bands, one per adjacent pair. The blink animation comes from a file-private ImageView extension
 * that leaves starting it to the caller.
 */
package app.gas.indicator

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.view.util.ViewUtils
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.gas.GasContract
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData

/**
 * 二氧化碳指标的区间与展示逻辑。
 **/
object Co2Gas : GasContract {
    val sectionLimits = listOf<Int?>(null, 0, 100)

    private val levelTips = arrayOf(R.string.tipsCo2LevelNormal, R.string.tipsCo2LevelRough, R.string.tipsCo2LevelPoor)
    val alternateTips = arrayOf(R.string.tipsCo2LevelNormal, R.string.tipsCo2LevelRough, R.string.tipsCo2Opt3)

    val levelColors = arrayOf(R.color.color00B879, R.color.coloEDA600, R.color.colorFF720C)

    val levelIcons = arrayOf(
        0,
        R.drawable.ic_co2_sub,
        R.drawable.ic_strong_small
    )

    /**
     * Four bounds give three bands, which matches the three entries each in levelColors and
     * levelTips.
     */
    val thresholds = arrayOf(0f, 1000f, 2000f, 4000f)

    override fun getGasName(context: Context) = context.getString(R.string.co2)

    override fun getShowValue(deviceData: DeviceData): String {
        return deviceData.co2?.toString() ?: "--"
    }

    override fun getTips(
        context: Context,
        value: Float,
        sections: Array<Float>
    ): String {
        val status = getStatus(value, sections)
        // status is always 0, 1 or 2, so it indexes levelTips directly.
        return context.getString(levelTips[status])
    }

    /**
     * 初始化co2范围指示器
     */
    override fun initRangeIndicator(
        context: Context,
        indicatorView: RangeIndicatorView,
        currValue: Float?,
        sections: Array<Float>
    ) {
        val rangeBeanArr = ArrayList<RangeIndicatorView.RangeIndicatorItemBean>()
        // Builds sections.size - 1 bands. With fewer than two bounds the range is empty and no
        // band is added. More than four bounds would index past the three levelColors.
        for (index in 0..sections.size - 2) {
            val color = ContextCompat.getColor(context, levelColors[index])
            val endValue = index == sections.size - 2
            // Only the last band is labelled ">". For example, bounds 0, 1000, 2000, 4000 give
            // 0–1000 "≤", 1000–2000 "≤" and 2000–4000 ">".
            val unit = if (endValue) ">" else "≤"
            RangeIndicatorView.RangeIndicatorItemBean(
                color,
                "",
                sections[index].toInt().toString(),
                sections[index],
                sections[index + 1].toInt().toString(),
                sections[index + 1],
                unit,

                ).let {
                rangeBeanArr.add(it)
            }
        }
        RangeIndicatorView.setData(indicatorView, rangeBeanArr, currValue)
    }

    override fun showStatusAnimation(
        context: Context,
        view: View,
        value: Float,
        sections: Array<Float>,
        isFlowOn: Boolean
    ) {
        val status = getStatus(value, sections)
        if (view is ImageView) {
            // Clears any earlier animation, image and background, so a level change does not leave
            // the previous state drawn underneath.
            ViewUtils.stopLoadingAnimation(view)
            view.setImageResource(0)
            view.background = null
            if(!isFlowOn) {
                // With flow off, the icon is static at every level.
                view.setImageResource(R.drawable.ic_co2_static)
            } else {
                // 状态越高，闪烁越快
                when (status) {
                    // Level 1 blinks on a 1000 ms cycle and level 2 on a 500 ms cycle. Level 0
                    // falls to the 1500 ms else branch. The when yields the animator, which is
                    // then started.
                    1 -> view.blinkAnimation(1000L)
                    2 -> view.blinkAnimation(500L)
                    else -> view.blinkAnimation(1500L)
                }.start()
            }
        }
    }

    override fun getStatus(value: Float, sections: Array<Float>): Int {
        // Bounds are inclusive. With sections 0, 1000, 2000, 4000, a value of 1000 is level 0,
        // 1500 is level 1 and 2500 is level 2. sections[0] and any bound after sections[2] are not
        // consulted.
        if (value <= sections[1]) return 0
        else if (value <= sections[2]) return 1
        return 2
    }

    override fun getShortName(context: Context) = context.getString(R.string.simpleCo2)

    override fun getFullName(context: Context) = context.getString(R.string.fullNameCo2)

    override fun getUnit(): CharSequence = "ppm"

    override fun getExportTitle(): String = "CO₂(ppm)"

    override fun getExplainTips(context: Context) = context.getString(R.string.co2ExplainTips)

    override fun getValueInt(deviceData: DeviceData): Int? {
        return deviceData.co2
    }

    override fun getOtherUnit(): CharSequence {
        return "ppm"
    }

}

/**
 * Shows the static CO2 icon blinking once per [period] ms; the animator is kept on the view's
 * loading-animation tag, so ViewUtils.stopLoadingAnimation stops it. It is not started here.
 */
private fun ImageView.blinkAnimation(period: Long): ObjectAnimator {
    setImageResource(R.drawable.ic_co2_static)
    alpha = 1f
    val animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f)
    // Each direction takes half the period, because REVERSE plays 1 → 0.2 and then 0.2 → 1. A 1000
    // ms period therefore gives two 500 ms halves.
    animator.duration = period / 2
    animator.repeatCount = ValueAnimator.INFINITE
    animator.repeatMode = ValueAnimator.REVERSE
    animator.addListener(object : android.animation.AnimatorListenerAdapter() {
        // The repeat is infinite, so cancelling is how the animation stops. Restoring alpha keeps
        // the icon from staying faded.
        override fun onAnimationCancel(animation: android.animation.Animator) {
            alpha = 1f
        }
    })
    // Stores the animator on the view under the R.id.btn_download key, replacing whatever was
    // stored there.
    setTag(R.id.btn_download, animator)
    return animator
}
