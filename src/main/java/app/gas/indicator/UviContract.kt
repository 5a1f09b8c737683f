/*
 * Describes the UV index for GasContract, with readings taken straight from DeviceData.uvi. Five
 * colored bands between six boundaries drive the range indicator. getStatus buckets a value into
 * one of those bands, and showStatusAnimation, through fillIconLayout, chooses how many icons to
 * draw from that bucket, so changing the boundaries changes the icon count. buildSpfText builds a
 * separate two-line SPF label from the raw value, using its own thresholds rather than the
 * boundary arrays.
 */
package app.gas.indicator

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.gas.GasContract
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView
import com.dorvemex.libdatabase.entity.DeviceData
import app.ui.color.ColorResolver

/**
 * 紫外线指数
 */
object UviContract : GasContract {
    @JvmField
    val uviColorIds = arrayOf(
        R.color.gas_range_normal,
        R.color.gas_range_mild,
        R.color.gas_range_warn,
        R.color.gas_range_danger,
        R.color.gas_range_severe
    )


    /**
     * Six boundaries give five bands, one for each of the five colors above. The last boundary,
     * 20, only bounds the indicator and is never compared in getStatus.
     */
    @JvmField
    val uviSections = arrayOf(0.0f, 2.0f, 5.0f, 7.0f, 10.0f, 20.0f)

    @JvmField
    val uviIconIds = arrayOf(
        0,
        R.drawable.ic_gas_status_uvi_suffused,
        R.drawable.ic_gas_status_uvi_low,
        R.drawable.ic_gas_status_uvi_middle,
        R.drawable.ic_gas_status_uvi_high
    )
    @JvmField
    val uviLevels = listOf(null, 0, 2)

    override fun getValueInt(deviceData: DeviceData): Int? {
        return deviceData.uvi
    }

    override fun getGasName(context: Context): String = context.getString(R.string.gas_name_new_uvi)

    override fun getFullName(context: Context): String {
        return context.getString(R.string.gas_full_name_new_uvi)
    }

    override fun getShortName(context: Context): String {
        return context.getString(R.string.gas_distribution_short_new_uvi)
    }

    override fun getExplainTips(context: Context): String {
        return ""
    }

    override fun getExportTitle(): String = "UVI"

    override fun initRangeIndicator(
        context: Context,
        indicatorView: RangeIndicatorView,
        curValue: Float?,
        sections: Array<Float>
    ) {
        val rangeIndicatorItemList = mutableListOf<RangeIndicatorView.RangeIndicatorItemBean>()
        // Labels truncate with toInt, and only the last band, 10 to 20, is labeled "≥".
        for (i in 0..sections.size - 2) {
            val color = ColorResolver.getColor(context, uviColorIds[i])
            val prefix = if (i == sections.size - 2) "≥" else "≤"
            rangeIndicatorItemList.add(
                RangeIndicatorView.RangeIndicatorItemBean(
                    color = color,
                    name = "",
                    showMin = sections[i].toInt().toString(),
                    valueMin = sections[i],
                    showMax = sections[i + 1].toInt().toString(),
                    valueMax = sections[i + 1],
                    calculate = prefix
                )
            )
        }
        RangeIndicatorView.setData(indicatorView, ArrayList(rangeIndicatorItemList), curValue)
    }

    override fun getOtherUnit(): CharSequence {
        return ""
    }

    override fun getUnit(): CharSequence {
        return "SPF"
    }

    override fun getShowValue(deviceData: DeviceData): String {
        return deviceData.uvi?.toString() ?: "--"
    }

    override fun getTips(context: Context, curValue: Float, sections: Array<Float>): String {
        return ""
    }

    override fun showStatusAnimation(
        context: Context,
        view: View,
        curValue: Float,
        sections: Array<Float>,
        isChartWin: Boolean
    ) {
        // Icons are drawn 40 dp square with 24 dp between them.
        fillIconLayout(
            context,
            view,
            curValue,
            40f,
            24f,
            sections
        )
    }

    override fun getStatus(curValue: Float, sections: Array<Float>): Int {
        // Each boundary from index 1 is an inclusive upper limit for band i-1, and a value above
        // every compared boundary falls into the last band. With uviSections, maxIndex is 4, so 2
        // gives 0, 5 gives 1, 7 gives 2, 10 gives 3 and 10.5 gives 4.
        val maxIndex = sections.size - 2
        for (i in 1..maxIndex) {
            if (curValue <= sections[i]) {
                return i - 1
            }
            if (i == maxIndex) {
                return i
            }
        }
        // Reached only when the loop does not run, which happens with fewer than three boundaries,
        // where maxIndex is 0 or less.
        return maxIndex
    }

    fun fillIconLayout(
        context: Context,
        layout: View,
        curValue: Float,
        iconSize: Float,
        iconSpace: Float,
        sections: Array<Float>
    ) {
        // Status 0 gives one icon, 1 gives two, 2 gives three, and 3 or above gives four. The
        // status is computed before the layout type is checked, and views that are not a
        // LinearLayout are left unchanged.
        val icons = when (getStatus(curValue, sections)) {
            0 -> arrayOf(R.drawable.ic_gas_status_spf_30)
            1 -> arrayOf(
                R.drawable.ic_gas_status_spf_2,
                R.drawable.ic_gas_status_spf_30
            )

            2 -> arrayOf(
                R.drawable.ic_gas_status_spf_2,
                R.drawable.ic_gas_status_spf_15,
                R.drawable.ic_gas_status_spf_30
            )
            else -> arrayOf(
                R.drawable.ic_gas_status_spf_2,
                R.drawable.ic_gas_status_spf_50,
                R.drawable.ic_gas_status_spf_15,
                R.drawable.ic_gas_status_spf_30
            )
        }
        if (layout is LinearLayout) {
            // Clearing first keeps repeated calls from stacking icons. A reading of exactly 0 then
            // leaves the layout empty and hidden.
            layout.removeAllViews()
            if (curValue == 0f) {
                layout.visibility = View.GONE
                return
            } else {
                layout.visibility = View.VISIBLE
            }
            // Dp sizes become pixels through toPx, so at density 2 the 40 dp icon is 80 px and the
            // 24 dp gap is 48 px.
            val size = iconSize.toPx().toInt()
            val space = iconSpace.toPx().toInt()
            for (index in icons.indices) {
                val item = ImageView(context)
                val params = LinearLayout.LayoutParams(size, size)
                // Only icons after the first get a start margin, so gaps fall between icons and
                // not before the row.
                if (index != 0) {
                    params.marginStart = space
                }
                item.layoutParams = params
                item.scaleType = ImageView.ScaleType.CENTER_INSIDE
                item.background = ContextCompat.getDrawable(context, icons[index])
                layout.addView(item)
            }
        }
    }

    /**
     * 构建SPF文本
     */
     fun buildSpfText(
        context: Context,
        value: Float,
        spfTextSizeRemain: Float,
        spfTextSizeUnit: Float
    ): SpannableString {
        // Zero shows "0", any other value below 3 (negatives included) shows "15", and 3 or more
        // shows "30+"; for example, 2.5 gives "15".
        val spfText = when {
            value == 0f -> "0"
            value < 3 -> "15"
            else -> "30+"
        }
        val spfUnitText = "SPF"
        val info = spfUnitText + "\n" + spfText
        val myStringBuilder = SpannableString(info)
        var start = 0
        // The first pair of spans covers the "SPF" label, characters 0 to 3, and sizes it with
        // spfTextSizeRemain.
        var end = spfUnitText.length
        myStringBuilder.setSpan(
            ForegroundColorSpan(ColorResolver.getColor(context, R.color.gas_desc_text_ds)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        myStringBuilder.setSpan(
            AbsoluteSizeSpan(spfTextSizeRemain.toPx().toInt()),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Counting back from the end selects just the value: for "SPF\n30+" the range is 4 to 7,
        // so the newline at index 3 gets no span. The value is sized with spfTextSizeUnit.
        start = info.length - spfText.length
        end = info.length
        myStringBuilder.setSpan(
            ForegroundColorSpan(ColorResolver.getColor(context, R.color.gas_status_text_normal)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        myStringBuilder.setSpan(
            AbsoluteSizeSpan(spfTextSizeUnit.toPx().toInt()),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return myStringBuilder
    }
}

/**
 * Converts a dp value to pixels using the system display metrics rather than those of any passed
 * Context; at density 3, 40 becomes 120.
 */
private fun Number.toPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)
