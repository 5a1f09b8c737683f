package app.ui.adapter

import android.animation.ValueAnimator
import com.dorvemex.gasdetector.ui.widget.WaveRippleView
import kotlin.math.abs

/**
 * Writes the animated radius of one ripple into the view and redraws it when it changed by more than 1.
 */
class RippleAnimatorListener(private val rippleView: WaveRippleView, private val index: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val radius = animator.animatedValue as Float
        // Changes of 1 or less are skipped to avoid redrawing on every frame, so the stored radius
        // can lag by up to 1.
        if (abs(radius - rippleView.radii[index]) > 1f) {
            rippleView.radii[index] = radius
            // postInvalidate can be called from any thread.
            rippleView.postInvalidate()
        }
    }
}
