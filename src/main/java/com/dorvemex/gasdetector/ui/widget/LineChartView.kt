/*
 * Draws a line chart of LineDrawBean points over a grid, with Y labels on the left, sparse X
 * labels below and a highlighted selected point with its text. onSizeChanged fixes the plot box
 * and grid spacing and sets needsRebuild. onDraw measures the first Y label to place the left
 * edge, maps each bean's invertIndex and value to pixels, splits the beans into runs of line and
 * fill paths, and paints them. Path layout happens only while needsRebuild is true, so new data
 * shows only after it is set. onTouchEvent turns slow drags or taps into point selection and fast
 * horizontal flings into OnPageListener calls.
 */
package com.dorvemex.gasdetector.ui.widget

import app.ui.color.ColorResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import kotlin.math.abs

/**
 * 折线图绘制
 */
class LineChartView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attributeSet, defStyleAttr) {
    companion object {
        /**
         * Uses the system display metrics, so every dp size below is fixed when the view is built.
         */
        private fun dpToPx(dp: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().displayMetrics
            )
        }
    }

//===是否限制标签位置
    private val clampLabels: Boolean = true

    private val labelColor: Int = Color.parseColor("#80FFFFFF")
    private val lineStrokeWidth = dpToPx(1.5f)
    /**
     * Shared by axis lines, labels, curves and fills; each block in onDraw sets the color, style
     * and width it needs before drawing, so those setup blocks must stay ahead of their draws.
     */
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 6dp: the selected ring's diameter, the horizontal hit distance for selection and the width
     * of a single-point segment.
     */
    private val pointSize = dpToPx(6f)
    private val clipPath = Path()
    /**
     * linePaths and fillPaths stay parallel; addLinePath appends one of each per run, and both are
     * cleared only in a rebuild.
     */
    private val linePaths = ArrayList<Path>()
    private val fillPaths = ArrayList<Path>()
    /**
     * -1 is opaque white as an ARGB int.
     */
    private val yLabelColor: Int = -1

    private val textSize: Float = dpToPx(14f)
    private val gridStrokeWidth = dpToPx(.5f)
    private val axisStrokeWidth = dpToPx(1f)

//==分割线的虚线效果
    private val dashEffect: DashPathEffect = DashPathEffect(
        floatArrayOf(dpToPx(2f), axisStrokeWidth), 0f
    )
    private val gridColor: Int = Color.parseColor("#4DFFFFFF")
    /**
     * onSizeChanged divides plotHeight by this, so it must be non-zero by layout, and a later
     * change does not update gridSpacing until the next size change.
     */
    var gridRows = 2
    private var gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The minimum horizontal travel on release for a swipe to count as a page change.
     */
    private val swipeThreshold: Float = dpToPx(40f)

    //===上次手指点击下的X坐标
    private var touchDownX: Float = 0f

    //===上次手指点击下的Y坐标
    private var touchDownY: Float = 0f

    //===手指是否正在选择
    private var isTouchSelecting: Boolean = false

    //===页面是否被切换
    private var pageSwitched: Boolean = false

    //===手指移动次数
    private var moveCount: Int = 0

    //===X轴标签
    var labels: SparseArray<String>? = null
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)//文字颜色和尺寸
    var axisLabels: Array<String>? = null//Y轴标签
    private val textBounds = Rect()//文字边界
    private var velocityTracker: VelocityTracker? = null//跟踪器
    var onPageListener: OnPageListener? = null//页面监听器

    /**
     * A move with less X travel and more Y travel than this hands the gesture back to the parent.
     */
    private val touchSlop: Float = dpToPx(14f)

    //曲线绘制的最高/低点
    var plotTop = 0f
    var plotBottom = 0f

    //曲线的左/右边界
    private var plotLeft = 0f
    /**
     * The gap between labels and the plot, also used to keep X labels away from the plot edges.
     */
    private val inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, Resources.getSystem().displayMetrics)

    //边距末端
    private var plotRight = 0f

    //曲线的高度
    private var plotHeight = 0f

    //===X间距
    private var xStep = 0f

    //===曲线的最小数值
    var minValue = 0f

    //===曲线的绘制数据
    var dataBeans: ArrayList<LineDrawBean>? = null

    //===当前选中点
    var selectedBean: LineDrawBean? = null
    /**
     * Values above this are pinned to plotTop.
     */
    var maxValue = 100f
    private var valueLabelX = 0f
    private var valueLabelY = 0f

    //===是否需要重新生成曲线路径
    var needsRebuild: Boolean = false
    private val lineColor: Int = -1
    /**
     * Resolved in init, where the context is available.
     */
    private val fillColor: Int

    //===X轴列数
    var columnCount: Int = 7

    //===是否在中间绘制坐标轴线
    var fillGridMode = false
    /**
     * The default is replaced in onSizeChanged by plotHeight / gridRows.
     */
    var gridSpacing = 40f

    init {
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE)
        gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The axis paint and the label paint share the digit_label font.
        val typeface = androidx.core.content.res.ResourcesCompat.getFont(context, com.dorvemex.gasdetector.R.font.digit_label)
        labelPaint.typeface = typeface
        axisPaint.typeface = typeface
        fillColor = ColorResolver.getColor(context, 2131099730)
    }


    /**
     * Closes one run of points; a null path, as on the first call, is ignored. When the run holds
     * a single point, startX equals its x, so a pointSize-wide horizontal segment centered on it
     * is appended to give something visible. The fill path copies the line and closes it down to
     * plotBottom, e.g. a run from x=50 to x=150 gets a base from (150, plotBottom) back to (50,
     * plotBottom).
     */
    private fun addLinePath(linePath: Path?, startX: Float, bean: LineDrawBean) {
        linePath?.run {
            var endX: Float = bean.x
            var startX = startX

            //==只有一个点时无法绘制线段,那么将其绘制成圆点
            if (bean.x == startX) {
                startX -= pointSize / 2f
                endX = startX + pointSize
                moveTo(startX, bean.y)
                lineTo(endX, bean.y)
            }
            linePaths.add(this)
            val fillPath = Path(this).apply {
                lineTo(endX, plotBottom)
                lineTo(startX, plotBottom)
                close()
            }
            fillPaths.add(fillPath)
        }
    }

    //====计算X轴间距
    fun updateXStep() {
        // For example, plotLeft 40, plotRight 640 and 7 columns give 600 / 6 = 100; columnCount
        // must be at least 2 for a finite step.
        xStep = (plotRight - plotLeft) / (columnCount - 1)
    }

    /**
     * Writes into the shared textBounds and changes labelPaint's size and style; callers read
     * textBounds right after, before another call overwrites it.
     */
    private fun measureText(text: String, textSize: Float) {
        labelPaint.run {
            this.textSize = textSize
            style = Paint.Style.FILL
            getTextBounds(text, 0, text.length, textBounds)
        }
    }

    /**
     * Takes the first bean whose x is within pointSize of the touch x; y only has to be above the
     * view's bottom. Returns true only when the selection changes, and a miss or the current bean
     * leaves selectedBean as it is. It uses x values from the last rebuild.
     */
    private fun selectBeanAt(x: Float, y: Float): Boolean {
        dataBeans?.run {
            for (bean in this) {
                if (abs(bean.x - x) <= pointSize && y < height) {
                    if (bean != selectedBean) {
                        selectedBean = bean
                        return true
                    }
                    return false
                }
            }
        }
        return false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //根据Y轴标签宽度计算左边界
        plotLeft = paddingStart + (axisLabels?.takeIf { it.isNotEmpty() }?.let {
            measureText(it[0], textSize)
            textBounds.width().toFloat()
        } ?: 0f) + inset
        updateXStep()

        gridPaint.color = gridColor
        gridPaint.pathEffect = dashEffect
        gridPaint.strokeWidth = gridStrokeWidth

        // Grid mode draws gridRows+1 dashed lines, top to bottom, then a solid line at row
        // gridRows/2 (integer division, e.g. 4 rows puts it at row 2). The other mode draws
        // gridRows dashed lines from the top and a solid line at plotBottom.
        if (fillGridMode) {
            //==绘制分割线
            for (i in 0..gridRows) {
                canvas.drawLine(
                    plotLeft,
                    plotTop + gridSpacing * i,
                    plotRight,
                    plotTop + gridSpacing * i,
                    gridPaint
                )
            }
            //===绘制中间的坐标轴线
            axisPaint.run {
                color = lineColor
                strokeWidth = axisStrokeWidth
                style = Paint.Style.FILL
            }
            gridRows.div(2).let {
                canvas.drawLine(
                    plotLeft,
                    plotTop + gridSpacing * it,
                    plotRight,
                    plotTop + gridSpacing * it,
                    axisPaint
                )
            }
        } else {
            //==绘制分割线
            for (i in 0..<gridRows) {
                canvas.drawLine(
                    plotLeft,
                    plotTop + gridSpacing * i,
                    plotRight,
                    plotTop + gridSpacing * i,
                    gridPaint
                )
            }
            //===设置最底部分割线
            axisPaint.run {
                color = lineColor
                strokeWidth = axisStrokeWidth
                style = Paint.Style.FILL
            }
            canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, axisPaint)
        }

        //==绘制Y轴数据
        axisPaint.run {
            textSize = this@LineChartView.textSize
            style = Paint.Style.FILL
            color = yLabelColor
            textAlign = Paint.Align.RIGHT
        }
        axisLabels?.run {
            val textHeight = textBounds.height() / 2f
            // Labels are drawn only when there are at most gridRows+1, one per grid line from the
            // top; half the first label's height moves each baseline down so the text centers on
            // its line.
            if (size <= gridRows + 1) {
                for (i in indices) {
                    canvas.drawText(
                        this[i],
                        plotLeft - inset,
                        plotTop + textHeight + gridSpacing * i,
                        axisPaint
                    )
                }
            }
        }

        // SparseArray keys are column indices, and keys at or past columnCount are skipped. With
        // clampLabels each x stays within inset of both plot edges, so column 0 at plotLeft moves
        // right to plotLeft + inset.
        labels?.takeIf { it.size() != 0 }?.let { labelNode ->
            axisPaint.run {
                textSize = this@LineChartView.textSize
                style = Paint.Style.FILL
                color = labelColor
                textAlign = Paint.Align.CENTER
            }
            // The height of "1" sets one baseline for all X labels, inset plus that height below
            // plotBottom.
            measureText("1", textSize)
            repeat(labelNode.size()) { index ->
                val text: String = labelNode.valueAt(index)
                val columnIndex = labelNode.keyAt(index)
                if (columnIndex < columnCount) {
//==记录X轴标签的X坐标
                    var textX: Float = plotLeft + xStep * columnIndex
                    if (clampLabels) {
                        val minX = plotLeft + inset
                        val maxX = plotRight - inset
                        textX = minOf(maxOf(textX, minX), maxX)
                    }
                    canvas.drawText(
                        text, textX, plotBottom + inset + textBounds.height(), axisPaint
                    )
                }
            }
        }

        //==清空选中点的路径
        clipPath.reset()
        //==设置曲线画笔
        axisPaint.run {
            strokeWidth = lineStrokeWidth
            strokeCap = Paint.Cap.SQUARE
            color = lineColor
            style = Paint.Style.STROKE
        }

        dataBeans?.run {
            if (isNotEmpty()) {
                //==绘制曲线，周边阴影填充，当前选中点，当前选中点的X轴文字
                if (needsRebuild) {
                    // Bean positions and both path lists are rebuilt only here; otherwise the
                    // paths from the last rebuild are drawn unchanged.
                    linePaths.clear()
                    fillPaths.clear()
                    var linePath: Path? = null
                    var prevBean: LineDrawBean = this[0]
                    var lastIndex = 0
                    var startX = 0f
                    // A bean extends the current path when its invertIndex is at most 1 past the
                    // previous one, and a larger jump starts a new run, so the split relies on
                    // ascending invertIndex order. For indices 0,1,2,5,6 this gives runs 0–2 and
                    // 5–6.
                    repeat(size) { i ->
                        val bean: LineDrawBean = get(i)
                        // For example, invertIndex 3 with plotLeft 40 and xStep 100 gives x = 340.
                        bean.x = plotLeft + xStep * bean.invertIndex
                        // Linear map between minValue and maxValue: with min 0, max 100,
                        // plotHeight 200 and plotBottom 250, value 25 gives 250 - 0.25 × 200 =
                        // 200.
                        bean.y = if (bean.value > maxValue) plotTop
                        else plotBottom - bean.value.minus(minValue).div(maxValue.minus(minValue))
                            .times(plotHeight)
                        //====不同点之间绘制线
                        if (linePath != null && bean.invertIndex - lastIndex <= 1) {
                            linePath?.lineTo(bean.x, bean.y)
                        } else {
                            // On the first bean linePath is still null, so this does nothing;
                            // later it closes the previous run, with prevBean as its last point.
                            addLinePath(linePath, startX, prevBean)
                            linePath = Path().apply {
                                moveTo(bean.x, bean.y)
                            }
                            startX = bean.x
                        }
                        lastIndex = bean.invertIndex
                        prevBean = bean
                    }
                    //==上一次未绘制的曲线存储
                    addLinePath(linePath, startX, prevBean)
                    needsRebuild = false
                }

                // With a selection, lines and fills are drawn with a circle around the point
                // clipped out, the circle is then stroked as a ring, and showValue is drawn above
                // it in bold.
                selectedBean?.run {
                    val drawValue: String = this.showValue
                    val valueX = this.x
                    val valueY = this.y
                    //标记选中点,并切割曲线的阴影布局
                    clipPath.addCircle(valueX, valueY, pointSize / 2f, Path.Direction.CW)
                    canvas.save()
                    canvas.clipOutPath(clipPath)
                    for (linePath in linePaths) {
                        canvas.drawPath(linePath, axisPaint)
                    }
                    axisPaint.run {
                        color = fillColor
                        style = Paint.Style.FILL
                    }
                    for (fillPath in fillPaths) {
                        canvas.drawPath(fillPath, axisPaint)
                    }
                    canvas.restore()
                    axisPaint.run {
                        style = Paint.Style.STROKE
                        color = lineColor
                    }
                    canvas.drawPath(clipPath, axisPaint)
                    labelPaint.run {
                        color = lineColor
                        isFakeBoldText = true
                        textAlign = Paint.Align.CENTER
                    }
                    measureText(drawValue, textSize)

                    //最后绘制文字,由于只用画一个,直接取巧
                    val textWidth = textBounds.width() / 2f

                    // Keeps the text inside the plot: with plotLeft 40, a 60 px wide label for a
                    // point at x 50 is centered at 70.
                    valueLabelX = if (valueX - textWidth < plotLeft) plotLeft + textWidth
                    else if (valueX + textWidth > plotRight) plotRight - textWidth
                    else valueX
                    // Sits pointSize above the point, but the baseline never goes above one text
                    // height, so the text is not cut off at the top.
                    valueLabelY = maxOf(
                        valueY - pointSize,
                        textBounds.height().toFloat()
                    )
                    canvas.drawText(drawValue, valueLabelX, valueLabelY, labelPaint)
                    // Turns bold off again because labelPaint is shared with label measuring.
                    labelPaint.run {
                        isFakeBoldText = false
                    }
                } ?: run {
                    // With no selection, the same lines and fills are drawn unclipped.
                    for (linePath in linePaths) {
                        canvas.drawPath(linePath, axisPaint)
                    }
                    axisPaint.run {
                        color = fillColor
                        style = Paint.Style.FILL
                    }
                    for (fillPath in fillPaths) {
                        canvas.drawPath(fillPath, axisPaint)
                    }
                }
            }
        }
    }

    /**
     * Reserves textSize + pointSize above the plot for the value text and textSize + inset below
     * for the X labels. At density 3 with no padding and height 300: plotTop = 42 + 18 = 60,
     * plotBottom = 300 - 42 - 16.5 = 241.5, and 2 rows give gridSpacing 90.75.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            plotLeft = paddingStart.toFloat()
            plotRight = (width - paddingEnd).toFloat()
            updateXStep()
            plotTop = paddingTop + textSize + pointSize
            plotBottom = height - textSize - inset - paddingBottom
            plotHeight = plotBottom - plotTop
            gridSpacing = plotHeight / gridRows
            needsRebuild = true
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Velocity is tracked only when a page listener is set; without one, moves never start a
        // selection and only the release point selects.
        if (onPageListener != null && velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }

        velocityTracker?.addMovement(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //使手指一直在该view范围
                parent.requestDisallowInterceptTouchEvent(true)

                // Each new gesture claims the touch from the parent and resets its state.
                touchDownX = event.x
                touchDownY = event.y
                isTouchSelecting = false
                pageSwitched = false
                moveCount = 0

                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                moveCount++
                if (moveCount % 3 == 0) {
                    val deltaX = abs(event.x - touchDownX)
                    val deltaY = abs(event.y - touchDownY)

                    // A mostly vertical drag gives the gesture back so the parent can scroll.
                    if (deltaX < touchSlop && deltaY > touchSlop) {
                        //取消禁止手指离开该View范围(Y轴移动范围较大)
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else if (isTouchSelecting) {
                        // Once selecting, a checked move redraws only when the selection changes.
                        if (selectBeanAt(event.x, event.y)) {
                            invalidate()
                        }
                    } else if (velocityTracker != null && !pageSwitched) {
                        // A drag starts selecting only while horizontal speed is under 500 px/s;
                        // faster motion is left to the swipe check on release.
                        velocityTracker?.run {
                            computeCurrentVelocity(1000)
                            if (abs(xVelocity) < 500) {
                                if (!isTouchSelecting) {
                                    isTouchSelecting = selectBeanAt(event.x, event.y)
                                }
                                if (isTouchSelecting) {
                                    invalidate()
                                }
                            }
                        }
                    }
                }
            }

            // A release that did not end a drag selection pages or selects. With X travel of at
            // least swipeThreshold, Y travel of at most swipeThreshold and speed over 500 px/s, a
            // rightward fling reports false and a leftward one reports true. Otherwise the release
            // point selects a bean.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //==取消其他监听事件
                if (!isTouchSelecting) {
                    if (velocityTracker == null) {
                        velocityTracker = null
                    } else {
                        if (!pageSwitched) {
                            //==根据左右滑动移动页面
                            val deltaX = abs(event.x - touchDownX)
                            val deltaY = abs(event.y - touchDownY)
                            //X轴滑动距离不小于swipeThreshold且Y轴滑动距离不大于swipeThreshold时才进行页面切换
                            if (!(deltaX < swipeThreshold) && !(deltaY > swipeThreshold)) {
                                velocityTracker?.run {
                                    computeCurrentVelocity(1000)
                                    when {
                                        xVelocity > 500 -> {//页面减少
                                            pageSwitched = true
                                            onPageListener?.onSelectOtherPage(false)
                                        }

                                        xVelocity < -500 -> {//页面添加
                                            pageSwitched = true
                                            onPageListener?.onSelectOtherPage(true)
                                        }
                                    }
                                }
                                velocityTracker!!.apply {
                                    clear()
                                    recycle()
                                    velocityTracker = null
                                }
                            }
                        }
                    }

                    if (!pageSwitched) {
                        if (selectBeanAt(event.x, event.y)) {
                            invalidate()
                        }
                    }
                }
                // Reset on every release, and the tracker is recycled and dropped either way.
                isTouchSelecting = false
                parent.requestDisallowInterceptTouchEvent(false)
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        // Returning true keeps delivering the rest of every gesture to this view.
        return true
    }

    /**
     * invertIndex is the column slot, giving x = plotLeft + xStep × invertIndex; value is plotted
     * and showValue is the selected text; x and y are filled in by the rebuild in onDraw.
     */
    class LineDrawBean(
        var showValue: String,
        var value: Float,
        var time: Long,
        var invertIndex: Int,

        ) {
        var x = 0f
        var y = 0f
    }

    /**
     * With no data it returns without change; with no match it clears the selection without asking
     * for a redraw. postInvalidate may be called from any thread.
     */
    fun setSelectedBean(selectMinute: Int) {
        selectedBean = (dataBeans?:return).find {
            it.invertIndex==selectMinute
        }
        if (selectedBean != null) {
            postInvalidate()
        }
    }


    /**
     * isPageAdd is true for a leftward fling and false for a rightward one.
     */
    interface OnPageListener {
        fun onSelectOtherPage(isPageAdd: Boolean)
    }
}
