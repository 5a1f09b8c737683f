package com.dorvemex.gasdetector.ui.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.ui.adapter.RippleAnimatorListener
import com.dorvemex.gasdetector.R
import app.ui.color.ColorResolver

/**
 * Scanning ripple of the add-device screen: three rings grow from the centre to half the longer
 * side, one after another, fading as they grow. [animator] is built on first use, after layout,
 * and is started and cancelled by the screen.
 */
class WaveRippleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attributeSet, defStyleAttr) {

    /** Current radius of each ring; RippleAnimatorListener writes them. */
    val radii = FloatArray(RIPPLE_COUNT)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ColorResolver.getColor(context, R.color.colorSecondary)
    }

    /** Half the longer side, so the rings reach the far edge along the longer axis. */
    private val maxRadius: Float by lazy { maxOf(width, height) / 2.0f }

    val animator: AnimatorSet by lazy {
        AnimatorSet().apply {
            playTogether((0 until RIPPLE_COUNT).map { index ->
                ValueAnimator.ofFloat(0f, maxRadius).apply {
                    duration = DURATION
                    startDelay = DURATION * index / RIPPLE_COUNT
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener(RippleAnimatorListener(this@WaveRippleView, index))
                }
            })
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maxRadius <= 0f) return
        for (radius in radii) {
            if (radius <= 0f) continue
            // fully opaque at the centre, transparent at maxRadius
            paint.alpha = (255 * (1f - radius / maxRadius)).toInt().coerceIn(0, 255)
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        }
    }

    companion object {
        const val RIPPLE_COUNT = 3
        const val DURATION = 3000L
    }
}
