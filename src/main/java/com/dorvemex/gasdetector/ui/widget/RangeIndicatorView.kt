/*
 * Draws a horizontal bar made of coloured segments with gaps between them, a label under each
 * inner boundary and a white rounded triangle over the segment that holds the current value. Data
 * arrives only through the companion setData, which stores the items, gives each item a weight of
 * 1/size and invalidates. onDraw then walks the items from left to right, tests the value against
 * each item's Calculate rule and marks the first match. With fewer than two items nothing is
 * drawn, and a null value draws no arrow.
 */
package com.dorvemex.gasdetector.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 范围指示器View，内部将绘制含间隙的指示轨道。
 * 给定的数据越多，绘制的轨道也就越显得细长。
 * 给定的数据会默认占用每个轨道的同等权重
 */
class RangeIndicatorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(
    context, attributeSet, defStyleAttr
) {

    /**
     * Filled by setData; onDraw reads itemWeights!! at each item index, so both lists must have
     * the same length.
     */
    private var items: ArrayList<RangeIndicatorItemBean>? = null
    private var itemWeights: FloatArray? = null

    private var currentValue = 0f
    /**
     * When true, no segment is tested, so none is raised and no arrow is drawn.
     */
    private var valueMissing = false

    private val gapPx: Float = dpToPx(3f)
    private val markerPx: Float = dpToPx(5f)

    private val barPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Overwritten with yTop on every draw.
     */
    private var barBottom = 15f
    private val labelOffset = dpToPx(10f)
    private val textBounds = Rect()

    private val showLabels = true
    private val indicatorWidth = dpToPx(15f)
    private val arrowSize = dpToPx(12f)
    private val arrowOffset = dpToPx(4f)
    /**
     * -1 means no arrow; both are reset at the start of each onDraw.
     */
    private var arrowX = -1f
    private var arrowY = -1f
    private val arrowEffect = CornerPathEffect(dpToPx(2f))

    init {
        val labelSize = dpToPx(14f)
        labelPaint.textSize = labelSize
        labelPaint.color = Color.WHITE
        labelPaint.typeface = androidx.core.content.res.ResourcesCompat.getFont(context, com.dorvemex.gasdetector.R.font.digit_label)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val currentItems = items ?: return
        if (currentItems.size < 2) return

        arrowX = -1f
        arrowY = -1f

        val contentWidth = width - paddingStart - paddingEnd
        // Removes the gaps and one indicator width, so that half a triangle fits at each end.
        // Example at 3 px per dp: width 300 with no padding and 4 items gives 300 - 3*9 - 45 =
        // 228, so each segment is 57 px, starting at x 22.5.
        val paletteWidth = contentWidth - (currentItems.size - 1) * gapPx - indicatorWidth
        val indicatorRadius = indicatorWidth / 2

        var xEnd = paddingStart + indicatorRadius

        // yTop is the shared bottom edge of the bars; a normal bar rises markerPx above it and the
        // matched bar rises twice that.
        val yTop = paddingTop + markerPx * 2 + arrowSize - markerPx
        barBottom = yTop

        var hasEdit = false
        currentItems.forEachIndexed { index, item ->
            barPaint.style = Paint.Style.FILL
            barPaint.strokeCap = Paint.Cap.SQUARE
            barPaint.color = item.color
            barPaint.strokeWidth = 1f
            val rectWidth = paletteWidth * itemWeights!![index]
            val xStart = xEnd
            xEnd += rectWidth
            val yBottom = yTop
            var yStart = yTop - markerPx

            // Once hasEdit is true it stays true, so only the first matching item gets the arrow
            // and the taller bar, and later items skip the test.
            if (!valueMissing && (!hasEdit)) {
                hasEdit =
                    if (Calculate.LT_MAX == item.calculate && currentValue < item.valueMax) {
                        true
                    } else if (Calculate.LE_MAX == item.calculate && currentValue <= item.valueMax) {
                        true
                    } else if (Calculate.GT_MIN == item.calculate && currentValue > item.valueMin) {
                        true
                    } else if (Calculate.GE_MIN == item.calculate && currentValue >= item.valueMin) {
                        true
                    } else if (Calculate.IN_MIN_MAX == item.calculate && currentValue in item.valueMin..item.valueMax) {
                        true
                    } else if (Calculate.INDICES == item.calculate && currentValue >= item.valueMin && currentValue < item.valueMax) {
                        true
                    } else {
                        false
                    }
                if (hasEdit) {
                    // The arrow sits at the value's fraction of the segment: min 0, max 50 and
                    // value 25 give 0.5, the middle. The result is clamped to the segment and then
                    // to the padded content.
                    val progress = (currentValue - item.valueMin) / (item.valueMax - item.valueMin)
                    val rectPixelWid = xEnd - xStart
                    val indicatorX = xStart + rectPixelWid * progress
                    arrowX = indicatorX.coerceAtLeast(xStart).coerceAtMost(xEnd)
                    arrowY = yTop
                    arrowX = arrowX.coerceAtLeast(paddingStart.toFloat())
                    arrowX = arrowX.coerceAtMost(width - paddingEnd - indicatorRadius)
                    // The tip sits arrowOffset above the bar bottom and the triangle's base is
                    // arrowSize higher. Because the arrow is drawn after the bars, it lies on top
                    // of them.
                    arrowY = yTop - arrowOffset

                }
                if (hasEdit) {
                    yStart = yTop - markerPx * 2
                }
            }
            canvas.drawRect(xStart, yStart, xEnd, yBottom, barPaint)

            if (showLabels && index != currentItems.size - 1) {
                labelPaint.textAlign = Paint.Align.CENTER
                // Each label uses its item's showMax, centred in the gap after the segment, with
                // the baseline textHeight + labelOffset below the bars. The last item has no label
                // because no boundary follows it.
                labelPaint.getTextBounds(item.showMax, 0, item.showMax.length, textBounds)
                val textHeight = textBounds.height()
                val x = xEnd + gapPx / 2
                val y = yBottom + textHeight + labelOffset
                canvas.drawText(item.showMax, x, y, labelPaint)
            }

            // Skips the gap so that the next segment starts after it.
            xEnd += gapPx
        }

        if (arrowX != -1f || arrowY != -1f) {
            val path = Path()
            val startX = arrowX
            val startY = arrowY - arrowSize
            val endY = arrowY
            val halfWidth = indicatorRadius
            // A downward triangle with its tip at (arrowX, arrowY) and a base one indicatorWidth
            // wide.
            path.moveTo(startX, endY)
            path.lineTo(startX - halfWidth, startY)
            path.lineTo(startX + halfWidth, startY)
            path.close()

            barPaint.style = Paint.Style.FILL
            barPaint.strokeWidth = 1f
            barPaint.color = Color.WHITE
            barPaint.pathEffect = arrowEffect
            canvas.drawPath(path, barPaint)
            // Cleared so that the rectangles on the next draw are not drawn with rounded corners.
            barPaint.pathEffect = null
        }
    }

    companion object {

        /**
         * Converts with the system display metrics rather than the view's own resources.
         */
        private fun dpToPx(dp: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().displayMetrics
            )
        }

        /**
         * Writes the view's private fields directly. An empty list leaves the old weights, which
         * does not matter because onDraw stops below two items. A null marker is stored as 0f with
         * valueMissing set.
         */
        fun setData(
            view: RangeIndicatorView,
            itemData: ArrayList<RangeIndicatorItemBean>,
            markerValue: Float?,
        ) {
            view.valueMissing = markerValue == null
            view.items = itemData
            if (itemData.isNotEmpty()) {
                view.itemWeights = null
                view.itemWeights = FloatArray(itemData.size)
                val weight = 1f / itemData.size
                for (i in view.itemWeights!!.indices) {
                    view.itemWeights!![i] = weight
                }
            }
            view.currentValue = markerValue ?: 0f
            view.invalidate()
        }
    }

    /**
     * Limits calculate to these strings; the symbols are only the rule keys that onDraw compares
     * against.
     */
    @StringDef(
        Calculate.LT_MAX,
        Calculate.LE_MAX,
        Calculate.GT_MIN,
        Calculate.GE_MIN,
        Calculate.IN_MIN_MAX,
        Calculate.INDICES,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Calculate {
        companion object {
            const val LT_MAX = "<"
            const val LE_MAX = "≤"
            const val GT_MIN = ">"
            const val GE_MIN = "≥"
            const val IN_MIN_MAX = "-"
            const val INDICES = "~"
        }
    }

    /**
     * One segment: its colour, the range that onDraw tests and its label text showMax.
     */
    data class RangeIndicatorItemBean(
        @ColorInt
        val color: Int = 0,
        val name: String? = null,
        val showMin: String = "",
        val valueMin: Float = 0f,
        val showMax: String = "",
        val valueMax: Float = 0f,
        @Calculate
        val calculate: String = Calculate.LT_MAX,
    ) {
        /**
         * Builds an item with empty labels and the LT_MAX rule, so only valueMax decides whether
         * it matches.
         */
        constructor(
            @ColorInt color: Int,
            valueMin: Float,
            valueMax: Float,
        ) : this(
            color = color,
            showMin = "",
            valueMin = valueMin,
            showMax = "",
            valueMax = valueMax,
            calculate = Calculate.LT_MAX
        )
    }
}
