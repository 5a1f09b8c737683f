/*
 * Draws a horizontal slider of evenly spaced dots with text labels and lets the user pick a step
 * by touch. setData supplies the labels, whose count sets stepCount and the middle index.
 * layoutSteps, run from setData and on every size change, derives the dot spacing and the bar and
 * label positions from the view size and padding. onDraw paints the white track, then colours the
 * span between the middle step and the selected one. Touch down and move select the first dot
 * within tolerance of the finger, and selectChangeListener is called only when the index actually
 * changes.
 */
package com.dorvemex.gasdetector.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import androidx.core.content.res.ResourcesCompat
import com.dorvemex.gasdetector.R

import kotlin.math.abs

import app.ui.color.ColorResolver

class StepBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var labels: Array<String>? = null

    /**
     * Default of seven steps until setData replaces it with the label count.
     */
    private var stepCount = 7

    private val lineWidth = dpToPx(4f)
    private val dotRadius = dpToPx(4f)

    // Side margin of the bar, radius of the selected dot and half the touch tolerance
    private val padding = dpToPx(8f)

    private val trackColor = Color.WHITE
    private val progressColor = Color.parseColor("#02ACFF")

    private var startX = 0f
    private var barY = 0f
    private var labelY = 0f

    /**
     * Only a starting value: init overwrites it and layoutSteps recomputes it once the view has a
     * size.
     */
    private var stepSpacing: Float = dpToPx(30f)

    private var touchDownX = 0f

    var selectChangeListener: OnSelectChangeListener? = null
    /**
     * Both indexes default to 3, the middle of the default seven steps.
     */
    private var selectedIndex = 3
    private var midIndex = 3

    init {
        stepSpacing = 15f
        textPaint.color = ColorResolver.getColor(context, R.color.text_title2)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = dpToPx(12f)
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.digit_label)
    }

    private fun layoutSteps() {
        val availableWidth = width - paddingStart - paddingEnd
        // With a 300 px width, no view padding and padding of 24 px, seven steps give (300 - 48) /
        // 6 = 42 px between dots.
        stepSpacing = (availableWidth - 2 * padding) / (stepCount - 1)
        startX = (paddingStart + padding).toFloat()
        // The bar sits one padding above the bottom edge, and labels are drawn a further padding
        // plus 8 dp above it.
        barY = (height - paddingBottom - padding).toFloat()
        labelY = barY - padding - dpToPx(8f)
    }

    fun setData(dataList: Array<String>, index: Int) {
        this.labels = dataList
        this.stepCount = dataList.size
        // Five labels give a middle index of 2; six labels give 3.
        midIndex = dataList.size / 2
        // A negative index leaves the current selection unchanged.
        if (index >= 0) {
            selectedIndex = index
        }
        layoutSteps()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutSteps()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return

        linePaint.color = trackColor
        linePaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.strokeWidth = lineWidth
        canvas.drawLine(startX, barY, (width - paddingEnd - padding).toFloat(), barY, linePaint)

        // Progress runs from the middle step to the selected one
        linePaint.color = progressColor
        // With midIndex 3, selectedIndex 5 and spacing 42, the segment runs from startX + 126 to
        // startX + 210; a selection left of the middle makes it run leftwards.
        val startPx = midIndex * stepSpacing + startX
        val endPx = startPx + (selectedIndex - midIndex) * stepSpacing
        canvas.drawLine(startPx, barY, endPx, barY, linePaint)

        linePaint.strokeWidth = 1f
        for (i in 0 until stepCount) {
            val cx = startX + i * stepSpacing
            linePaint.color = when {
                i == selectedIndex -> progressColor

                // Covers a selection on either side of the middle, colouring every dot between the
                // two, both ends included.
                midIndex <= i && i < selectedIndex || selectedIndex <= i && i <= midIndex -> progressColor

                else -> trackColor
            }
            // The selected dot uses padding (8 dp) as its radius, twice that of the others.
            val radius = if (i == selectedIndex) padding else dotRadius
            canvas.drawCircle(cx, barY, radius, linePaint)
            labels?.let {
                // Assumes labels has stepCount entries, which setData keeps true.
                canvas.drawText(it[i], cx, labelY, textPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a parent such as a scroll container from taking over the drag; this is
                // released on up or cancel.
                parent.requestDisallowInterceptTouchEvent(true)
                touchDownX = event.x
                selectAt(touchDownX, event.y)
                true
            }

            MotionEvent.ACTION_MOVE -> {
                selectAt(event.x, event.y)
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                true
            }

            else -> true
        }
    }

    private fun selectAt(x: Float, y: Float) {
        // Each dot accepts touches within 16 dp of its centre in each direction; where zones
        // overlap, the lower index wins because the loop returns on its first match.
        val tol = padding * 2
        for (i in 0 until stepCount) {
            val cx = startX + i * stepSpacing
            if (abs(cx - x) <= tol && abs(barY - y) < tol) {
                val old = selectedIndex
                selectedIndex = i
                invalidate()
                selectChangeListener?.let {
                    // The view redraws even when the same dot is hit again, but the listener hears
                    // only real changes.
                    if (selectedIndex != old) {
                        it.onSelectIndex(selectedIndex, labels?.get(selectedIndex) ?: "")
                    }
                }
                return
            }
        }
    }

    /**
     * Unlike a touch, this does not notify selectChangeListener.
     */
    fun setSelectIndex(index: Int) {
        if (index >= 0) {
            selectedIndex = index
        }
        invalidate()
    }

    companion object {
        /**
         * Uses the system display metrics rather than the view's own resources.
         */
        fun dpToPx(dp: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().displayMetrics
            )
        }
    }


    fun interface OnSelectChangeListener {
        fun onSelectIndex(index: Int, value: String)
    }
}
