/*
 * Maps a CO reading onto three levels with the same inclusive two-bound test the CO₂ indicator
 * uses. That level selects the tip text, the colored range bands and the status icon. Unlike the
 * CO₂ indicator, the moving icon here is a frame animation set as the view's background. Level 0
 * always shows a static icon, and only levels 1 and 2 animate, and only while flow is on.
 */
package app.gas.indicator

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.view.util.ViewUtils
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.gas.GasContract
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData

/**
 * 一氧化碳指标的区间与展示逻辑。
 **/
object CoGas : GasContract {
    val sectionLimits = listOf<Int?>(null, 0, 10)
    private val levelTips = arrayOf(R.string.tipsCo2LevelNormal, R.string.tipsCo2LevelRough, R.string.tipsCo2LevelPoor)

    val alternateTips = arrayOf(R.string.tipsCo2LevelNormal, R.string.tipsCo2LevelRough, R.string.tipsCo2Opt3)

    val levelIcons = arrayOf(
        0,
        R.drawable.ic_co2_sub,
        R.drawable.ic_strong_small
    )

    /**
     * There are three colors, so initRangeIndicator accepts at most four section bounds.
     */
    val levelColors = arrayOf(R.color.color00B879, R.color.coloEDA600, R.color.colorFF720C)


    override fun getGasName(context: Context) = context.getString(R.string.co)

    override fun getShowValue(deviceData: DeviceData): String {
        // A null CO reading shows "--".
        return deviceData.co?.toString() ?: "--"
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

    override fun initRangeIndicator(
        context: Context,
        indicatorView: RangeIndicatorView,
        currValue: Float?,
        sections: Array<Float>
    ) {
        val rangeBeanArr = ArrayList<RangeIndicatorView.RangeIndicatorItemBean>()
        // Builds one band per adjacent pair of bounds. For example, 0, 10, 50, 100 give three
        // bands, and only the last is labelled ">". An empty or single-bound array adds no band.
        for (index in 0..sections.size - 2) {
            val color = ContextCompat.getColor(context, levelColors[index])
            val endValue = index == sections.size - 2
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
            // Stops any earlier animation and clears the image and background first. The animated
            // case draws through the background, which would otherwise stay behind a new image.
            ViewUtils.stopLoadingAnimation(view)
            view.setImageResource(0)
            view.background = null
            when (status) {
                0 -> {
                    // Level 0 ignores isFlowOn.
                    view.setImageResource(R.drawable.ic_wind_auto)
                }

                1, 2 -> {
                    if(!isFlowOn) {
                        view.setImageResource(R.drawable.ic_wind_positive)
                    } else {
                        // The image is cleared so it does not cover the frames drawn as
                        // background.
                        view.setImageResource(0)
                        // Three 300 ms frames loop, giving a 900 ms cycle. If getDrawable returns
                        // null for any frame, the !! throws.
                        AnimationDrawable().apply {
                            addFrame(ContextCompat.getDrawable(context, R.drawable.ic_wind_positive)!!, 300)
                            addFrame(ContextCompat.getDrawable(context, R.drawable.ic_wind_positive1)!!, 300)
                            addFrame(ContextCompat.getDrawable(context, R.drawable.ic_wind_positive2)!!, 300)
                            isOneShot = false

                            view.background = this
                            start()
                        }
                    }
                }

            }
        }
    }

    override fun getStatus(value: Float, sections: Array<Float>): Int {
        // A value ≤ sections[1] is level 0, a value ≤ sections[2] is level 1, and anything above
        // is level 2. With bounds 0, 10, 50, a reading of 10 is 0 and 11 is 1.
        if (value <= sections[1]) return 0
        else if (value <= sections[2]) return 1
        return 2
    }

    override fun getShortName(context: Context) = context.getString(R.string.simpleCo)

    override fun getFullName(context: Context) = context.getString(R.string.fullNameCo)

    override fun getUnit(): CharSequence = "ppm"

    override fun getExportTitle(): String = "CO(ppm)"

    override fun getExplainTips(context: Context) = context.getString(R.string.coExplainTips)

    override fun getValueInt(deviceData: DeviceData): Int? {
        // Returns the raw CO value, or null when the record has none.
        return deviceData.co
    }

    override fun getOtherUnit(): CharSequence {
        return "ppm"
    }

}
