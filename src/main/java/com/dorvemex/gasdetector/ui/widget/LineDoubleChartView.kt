/*
 * Draws a line chart with a dashed horizontal grid, left-hand axis labels, per-column bottom
 * labels, and either one average line or a max/min pair with gradient fills, plus a white bar per
 * data point. onSizeChanged fixes the plot rectangle and gradients and flags the paths for
 * rebuilding; onDraw then recomputes the left edge from the first axis label's width and draws
 * grid, labels, series and bars in that order. Series paths are cached in four Path fields and
 * rebuilt only while needsPathRebuild is true, which onDraw clears afterwards, so callers that
 * replace beans or change the value range must set it again. Beans carry both the input readings
 * and the screen coordinates written into them during a rebuild, which the bars later read.
 * Horizontal flings are reported through OnPageListener.
 */
package com.dorvemex.gasdetector.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import app.ui.color.ColorResolver
import kotlin.math.abs

/**
 * All layout fields start at zero, so the geometry is only valid after the first onSizeChanged
 * with a non-zero size.
 */
class LineDoubleChartView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : View(context, attr, def) {

    /**
     * Bottom labels keyed by column index; an entry is drawn only when its key is below
     * pointCount, centred on that column.
     */
    var labels: SparseArray<String>? = null

    //Y轴网格开始X坐标
    private var plotLeft = 0f

    //Y轴网格结束X坐标
    private var plotRight = 0f

    //Y轴网格网格结束Y坐标
    private var plotBottom = 0f

    //Y轴网格开始Y坐标
    private var plotTop = 0f
    /**
     * Set only in onSizeChanged; valueToY scales readings against it.
     */
    private var plotHeight = 0f
    /**
     * Obtained on touch only when onPageListener is set, and recycled at the end of each gesture
     * or on detach.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Points to plot in path order; each bean's invertIndex picks its column, and rebuilding the
     * paths writes x, maxY and minY back into the beans.
     */
    var beans: ArrayList<LineDrawBean>? = null
    private var axisLabels: Array<String>? = null

    /**
     * Range mapped onto the plot height; values outside it are pinned to the top or bottom edge.
     */
    var maxValue = 100f
    var minValue = 0f

    //仅一组数据
    var singleSeries = false
    /**
     * Chosen through setLabels; switches between a full dashed grid with a solid middle line and
     * dashed lines over a solid baseline.
     */
    private var centerLineMode = false

    /**
     * Set true by onSizeChanged and meant to be set after changing data; onDraw rebuilds the
     * cached paths only while it is true and clears it afterwards, so new beans drawn without it
     * reuse the old paths.
     */
    var needsPathRebuild = false

    private var downX = 0f
    private var downY = 0f
    /**
     * Reset on each ACTION_DOWN so at most one page change is reported per gesture.
     */
    private var swipeConsumed = false

    /**
     * Number of gaps between grid lines, giving gridCount + 1 line positions; setLabels makes it
     * one less than the label count.
     */
    private var gridCount = 2
    private var gridSpacing = 40f
    /**
     * Number of columns across the plot; the first sits on plotLeft and the last on plotRight.
     */
    var pointCount = 7
    private var xStep = 0f

    companion object {
        /**
         * Uses the system display metrics rather than this view's resources, so every dimension
         * field below is fixed at construction.
         */
        @JvmStatic
        fun dpToPx(dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    /**
     * A lift counts as a page swipe only with at least this much horizontal travel and no more
     * than this much vertical travel.
     */
    private val swipeThreshold = dpToPx(40f)
    private val gridStrokeWidth = dpToPx(0.5f)
    private val lineStrokeWidth = dpToPx(1f)

    private val drawPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridColor = Color.parseColor("#4DFFFFFF")

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val measurePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val accentColor: Int = ColorResolver.getColor(
        context, 2131099730
    )
    private val textBounds = Rect()


    private val valueTextColor = Color.parseColor("#80FFFFFF")

    private val labelColor = Color.WHITE
    private val orangeColor = Color.parseColor("#FF8C00")
    private val orangeGradientColors = intArrayOf(
        Color.parseColor("#33FF8C00"),
        Color.TRANSPARENT
    )
    private var primaryGradient: LinearGradient? = null

    private val blueColor = Color.parseColor("#6BCFFF")
    private val blueGradientColors = intArrayOf(
        Color.parseColor("#3318A0FB"),
        Color.TRANSPARENT
    )
    private var secondaryGradient: LinearGradient? = null

    private val singleSeriesColor = Color.WHITE

    private val seriesStrokeWidth = dpToPx(1.5f)

    private val topPadding = dpToPx(6f)

    /**
     * Gap between the axis labels and the plot on the left, and between the plot bottom and the
     * bottom labels.
     */
    private val labelPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, Resources.getSystem().displayMetrics)

    /**
     * Length of the short horizontal stroke used when there is only one bean, since a path through
     * a single point has no length.
     */
    private val segmentLength = dpToPx(4f)

    /**
     * maxPath holds the average line in single-series mode and the maximum line otherwise;
     * rangeFillPath holds the area under that line or the band between max and min; minPath and
     * minFillPath are used only for two lines.
     */
    private val maxPath = Path()
    private val rangeFillPath = Path()
    private val minPath = Path()
    private val minFillPath = Path()

    private val labelTextSize = dpToPx(14f)
    private val snapToPoints = true
    /**
     * Slop for telling a vertical drag from a horizontal one during ACTION_MOVE.
     */
    private val touchSlop = dpToPx(14f)
    /**
     * Dashes of 2dp separated by gaps equal to lineStrokeWidth.
     */
    private val gridDashEffect = DashPathEffect(
        floatArrayOf(dpToPx(2f), lineStrokeWidth), 0f
    )

    var onPageListener: OnPageListener? = null

    /**
     * Both paints share the font so measured label widths match the drawn text.
     */
    init {
        val typeface = androidx.core.content.res.ResourcesCompat.getFont(context, com.dorvemex.gasdetector.R.font.digit_label)
        measurePaint.typeface = typeface
        drawPaint.typeface = typeface
    }


    /**
     * Two-line placement: column from invertIndex, and y for both the maximum and the minimum
     * reading.
     */
    private fun layoutBean(bean: LineDrawBean) {
        bean.x = plotLeft + bean.invertIndex * xStep
        bean.maxY = valueToY(bean.valueMax)
        bean.minY = valueToY(bean.valueMin)
    }

    /**
     * Example: plotLeft 60, plotRight 660 and pointCount 7 give a step of 100, so columns fall at
     * 60, 160 … 660. onDraw calls it again because plotLeft moves once the label width is known.
     */
    fun computeXStep() {
        xStep = (plotRight - plotLeft) / (pointCount - 1)
    }

    /**
     * Linear map with larger values higher on screen. Example: min 0, max 100, plotTop 30,
     * plotBottom 230 give plotHeight 200, so 25 maps to 230 - 0.25 * 200 = 180, while 120 maps to
     * 30 and -5 to 230.
     */
    private fun valueToY(value: Float): Float {
        return when {
            value > maxValue -> plotTop
            value < minValue -> plotBottom
            else -> plotBottom - (value - minValue) / (maxValue - minValue) * plotHeight
        }
    }

    /**
     * Labels are listed top to bottom, one per grid line, so four labels give three gaps; the
     * spacing here uses the current bounds and onSizeChanged recomputes it. A null or empty array
     * keeps the previous grid count.
     */
    fun setLabels(labels: Array<String>?, centerLineMode: Boolean) {
        this.axisLabels = labels
        this.centerLineMode = centerLineMode
        if (!labels.isNullOrEmpty()) {
            gridCount = labels.size - 1
            gridSpacing = (plotBottom - plotTop) / gridCount
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The label column width comes from the first axis label only; with no labels the plot
        // starts after the start padding plus labelPadding.
        var maxLabelWidth = paddingStart.toFloat()
        axisLabels?.takeIf { it.isNotEmpty() }?.let {
            axisLabels?.get(0)?.let {
                measurePaint.textSize = labelTextSize
                measurePaint.style = Paint.Style.FILL
                measurePaint.getTextBounds(it, 0, it.length, textBounds)
                maxLabelWidth = textBounds.width().toFloat() + paddingStart
            }
        }
        plotLeft = maxLabelWidth + labelPadding
        computeXStep()
        gridPaint.apply {
            color = gridColor
            pathEffect = gridDashEffect
            strokeWidth = gridStrokeWidth
        }
        // With gridCount 4 this draws dashed lines at indices 0 to 4 and the solid line at index
        // 2; integer division puts it at index 1 when gridCount is 3.
        if (centerLineMode) {
            for (i in 0..gridCount) {
                val y = plotTop + i * gridSpacing
                canvas.drawLine(plotLeft, y, plotRight, y, gridPaint)
            }
            drawPaint.apply {
                color = labelColor
                strokeWidth = lineStrokeWidth
                style = Paint.Style.FILL
            }
            canvas.drawLine(
                plotLeft,
                plotTop + (gridCount / 2) * gridSpacing,
                plotRight,
                plotTop + (gridCount / 2) * gridSpacing,
                drawPaint
            )
        } else {
            // Stops one short of gridCount because the bottom line is drawn solid at plotBottom.
            for (i in 0 until gridCount) {
                val y = plotTop + i * gridSpacing
                canvas.drawLine(plotLeft, y, plotRight, y, gridPaint)
            }
            drawPaint.apply {
                color = labelColor
                strokeWidth = lineStrokeWidth
                style = Paint.Style.FILL
            }
            canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, drawPaint)
        }
        drawPaint.apply {
            textSize = labelTextSize
            style = Paint.Style.FILL
            color = labelColor
            textAlign = Paint.Align.RIGHT
        }
        axisLabels?.let {
            // textBounds still holds the first axis label's bounds measured above, so each label's
            // vertical centre lands on its grid line.
            val labelTextHalfHeight = textBounds.height() / 2F
            // Only draw when there is a label for every grid line
            if (it.size >= gridCount + 1) {
                for (i in 0..gridCount) {
                    canvas.drawText(
                        it[i],
                        plotLeft - labelPadding,
                        (plotTop) + labelTextHalfHeight + (i) * gridSpacing,
                        drawPaint
                    )
                }
            }
        }
        labels?.takeIf { it.size() != 0 }?.let {
            drawPaint.apply {
                textSize = labelTextSize
                style = Paint.Style.FILL
                color = valueTextColor
                textAlign = Paint.Align.CENTER
            }
            measurePaint.apply {
                textSize = labelTextSize
                style = Paint.Style.FILL
            }.getTextBounds("1", 0, 1, textBounds)
            for (i in 0 until it.size()) {
                val label = it.valueAt(i)
                val index = it.keyAt(i)
                if (index < pointCount) {
                    var x = plotLeft + index * xStep
                    // snapToPoints is always true, keeping each label's centre between plotLeft
                    // and plotRight.
                    if (snapToPoints) {
                        x = x.coerceAtLeast(plotLeft).coerceAtMost(plotRight)
                    }
                    canvas.drawText(
                        label, x, plotBottom + labelPadding + textBounds.height(),
                        drawPaint
                    )
                }
            }
        }
        if (singleSeries) {
            beans?.takeIf { it.isNotEmpty() }?.let { data ->
                drawPaint.apply {
                    strokeWidth = seriesStrokeWidth
                    strokeCap = Paint.Cap.SQUARE
                    color = singleSeriesColor
                    // With one bean the short segment is filled and stroked; with more the open
                    // line is only stroked.
                    style = if (data.size == 1) {
                        Paint.Style.FILL_AND_STROKE
                    } else {
                        Paint.Style.STROKE
                    }
                }
                // Rebuilt only when flagged; otherwise the cached paths are drawn as they are.
                if (needsPathRebuild) {
                    maxPath.reset()
                    minPath.reset()
                    rangeFillPath.reset()
                    minFillPath.reset()
                    if (data.size == 1) {
                        val bean = data[0]
                        bean.x = plotLeft + bean.invertIndex * xStep
                        // The average is stored in maxY, which drawDayBars uses as the bar top in
                        // this mode.
                        bean.maxY = valueToY(bean.valueAvg)
                        maxPath.moveTo(bean.x, bean.maxY)
                        maxPath.lineTo(bean.x + segmentLength, bean.maxY)
                    } else {
                        for (i in 0 until data.size) {
                            val bean = data[i]
                            bean.x = plotLeft + bean.invertIndex * xStep
                            bean.maxY = valueToY(bean.valueAvg)
                            if (i == 0) {
                                maxPath.moveTo(bean.x, bean.maxY)
                            } else {
                                maxPath.lineTo(bean.x, bean.maxY)
                            }
                        }
                    }
                }
                canvas.drawPath(maxPath, drawPaint)
                drawPaint.apply {
                    color = accentColor
                    style = Paint.Style.FILL
                }
                if (needsPathRebuild) {
                    // Copies the line, then drops from its last point to the baseline and runs
                    // back under the first point; filling closes the shape to the line's start.
                    rangeFillPath.addPath(maxPath)
                    if (data.size == 1) {
                        rangeFillPath.lineTo(data.last().x + segmentLength, plotBottom)
                    } else {
                        rangeFillPath.lineTo(data.last().x, plotBottom)
                    }
                    rangeFillPath.lineTo(data.first().x, plotBottom)
                }
                canvas.drawPath(rangeFillPath, drawPaint)
                needsPathRebuild = false
            }
        } else {
            drawPaint.apply {
                strokeWidth = seriesStrokeWidth
                strokeCap = Paint.Cap.SQUARE
                color = orangeColor
            }
            beans?.takeIf { it.isNotEmpty() }?.let { data ->
                drawPaint.style = if (data.size == 1) {
                    Paint.Style.FILL_AND_STROKE
                } else {
                    Paint.Style.STROKE
                }
                if (needsPathRebuild) {
                    maxPath.reset()
                    minPath.reset()
                    rangeFillPath.reset()
                    minFillPath.reset()
                    if (data.size == 1) {
                        val bean = data[0]
                        layoutBean(bean)
                        maxPath.moveTo(bean.x, bean.maxY)
                        maxPath.lineTo(bean.x + segmentLength, bean.maxY)
                        minPath.moveTo(bean.x, bean.minY)
                        minPath.lineTo(bean.x + segmentLength, bean.minY)
                    } else {
                        for (i in 0 until data.size) {
                            val bean = data[i]
                            layoutBean(bean)
                            if (i == 0) {
                                maxPath.moveTo(bean.x, bean.maxY)
                                minPath.moveTo(bean.x, bean.minY)
                            } else {
                                maxPath.lineTo(bean.x, bean.maxY)
                                minPath.lineTo(bean.x, bean.minY)
                            }
                        }
                    }
                }
                // The min line and its fill are drawn before the band and the max line, so the max
                // line ends up on top of both fills.
                drawPaint.color = blueColor
                canvas.drawPath(minPath, drawPaint)
                if (needsPathRebuild) {
                    // Area from the min line down to the baseline, shaded with secondaryGradient.
                    minFillPath.addPath(minPath)
                    if (data.size == 1) {
                        minFillPath.lineTo(data.last().x + segmentLength, plotBottom)
                    } else {
                        minFillPath.lineTo(data.last().x, plotBottom)
                    }
                    minFillPath.lineTo(data.first().x, plotBottom)
                    minFillPath.close()
                }
                drawPaint.style = Paint.Style.FILL
                // The shader stays on drawPaint through the band and is cleared before stroking
                // the max line.
                drawPaint.shader = secondaryGradient
                canvas.drawPath(minFillPath, drawPaint)

                drawPaint.shader = primaryGradient
                drawPaint.style = Paint.Style.FILL
                if (needsPathRebuild) {
                    // Band between the max line and the min line, walked back from the end
                    rangeFillPath.addPath(maxPath)
                    if (data.size == 1) {
                        rangeFillPath.lineTo(data.last().x + segmentLength, data.last().minY)
                        rangeFillPath.lineTo(data.last().x, data.last().minY)
                    } else {
                        // Walking the minima from last to first makes the band one loop: forward
                        // along the maxima, back along the minima.
                        for (i in data.size - 1 downTo 0) {
                            rangeFillPath.lineTo(data[i].x, data[i].minY)
                        }
                    }
                    rangeFillPath.close()
                }

                canvas.drawPath(rangeFillPath, drawPaint)

                drawPaint.apply {
                    shader = null
                    style = Paint.Style.STROKE
                    color = orangeColor
                }
                // Stroked with no shader so the max line shows in a solid colour over the
                // gradients.
                canvas.drawPath(maxPath, drawPaint)

                needsPathRebuild = false
            }
        }
        // Bars use each bean's stored coordinates, so they follow the last path rebuild.
        beans?.let { drawDayBars(canvas, it) }
    }

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val barMinHeight = dpToPx(6f)

    /**
     * A white bar at each bean's column, so every day with records shows on the theme-coloured
     * chart: from the maximum to the minimum (two lines) or from the average down to the baseline
     * (one series). A bar is never thinner than barMinHeight, so a day of equal readings shows too.
     */
    private fun drawDayBars(canvas: Canvas, data: List<LineDrawBean>) {
        // Example: with xStep 90 px a third is 30, so the 5dp cap sets the half width; narrow
        // columns use a third of the step.
        val halfWidth = (xStep / 3).coerceAtMost(dpToPx(5f))
        for (bean in data) {
            var top = bean.maxY
            var bottom = if (singleSeries) plotBottom else bean.minY
            // Example with barMinHeight 18: top 100 and bottom 102 are only 2 apart, so the bar is
            // recentred on 101 and spans 92 to 110.
            if (bottom - top < barMinHeight) {
                val middle = (top + bottom) / 2
                top = middle - barMinHeight / 2
                bottom = middle + barMinHeight / 2
            }
            canvas.drawRect(bean.x - halfWidth, top, bean.x + halfWidth, bottom, barPaint)
        }
    }

    /**
     * Zero sizes are skipped so the plot bounds keep their last values.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            plotLeft = paddingStart.toFloat()
            plotRight = (width - paddingEnd).toFloat()
            computeXStep()
            // Reserves labelTextSize plus topPadding above the plot, and labelTextSize plus
            // labelPadding below it for the bottom labels.
            plotTop = paddingTop + labelTextSize + topPadding
            plotBottom = height - labelTextSize - labelPadding - paddingBottom
            plotHeight = plotBottom - plotTop
            // Grid lines then run from plotTop at index 0 to plotBottom at index gridCount.
            gridSpacing = plotHeight / gridCount
            primaryGradient = LinearGradient(
                0F, plotTop, 0F, plotBottom, orangeGradientColors, null, Shader.TileMode.CLAMP
            )
            // Starts at half of plotTop, so this gradient begins above the plot area.
            secondaryGradient = LinearGradient(
                0F, plotTop / 2F, 0F, plotBottom, blueGradientColors, null, Shader.TileMode.CLAMP
            )
            // New bounds invalidate every cached path coordinate.
            needsPathRebuild = true
        }
    }

    /**
     * invertIndex is the column; x, maxY and minY are written by onDraw during a path rebuild.
     */
    class LineDrawBean(
        // 展示
        var showValue: String? = "", // 详情内容
        var valueMax: Float = 0f,
        var valueMin: Float = 0f,
        var valueAvg: Float = 0f,


        var time: Long,
        var invertIndex: Int
    ) {
        var maxY: Float = 0f
        var minY: Float = 0f
        var x: Float = 0f
    }

    /**
     * isPageAdd is true for a leftward fling and false for a rightward one.
     */
    interface OnPageListener {
        fun onSelectOtherPage(isPageAdd: Boolean)
    }

    /**
     * Always returns true so the view keeps receiving the rest of each gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (onPageListener != null && velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops ancestors from intercepting until the drag proves vertical or the gesture
                // ends.
                parent.requestDisallowInterceptTouchEvent(true)
                downX = event.x
                downY = event.y
                swipeConsumed = false
            }

            MotionEvent.ACTION_MOVE -> {
                val mdx = event.x - downX
                val mdy = event.y - downY
                // A mostly vertical drag hands interception back to the parent so it can scroll.
                if (abs(mdx) < touchSlop && abs(mdy) > touchSlop) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.let { tracker ->
                    if (!swipeConsumed) {
                        val dx = event.x - downX
                        val dy = event.y - downY
                        // After the distance test, the x velocity in pixels per second must exceed
                        // 500 in either direction to report a page change.
                        if (!(abs(dx) < swipeThreshold) && !(abs(dy) > swipeThreshold)) {
                            tracker.computeCurrentVelocity(1000)
                            val velocityX = tracker.xVelocity
                            if (velocityX > 500) {
                                swipeConsumed = true
                                onPageListener?.onSelectOtherPage(false)
                            } else if (velocityX < -500) {
                                swipeConsumed = true
                                onPageListener?.onSelectOtherPage(true)
                            }
                        }
                    }
                    // Released after every gesture, so a new tracker is obtained on the next
                    // touch.
                    tracker.clear()
                    tracker.recycle()
                    velocityTracker = null
                } ?: run {
                    velocityTracker = null
                }
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        // Frees a tracker left from a gesture interrupted by detaching.
        velocityTracker?.recycle()
        velocityTracker = null
        super.onDetachedFromWindow()
    }

}
