/*
 * Builds a new oval GradientDrawable of 6dp by 6dp on each call, for use as a round dot.
 */
package app.dashboard

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.content.res.Resources

internal object RoundDotDrawableFactory : () -> GradientDrawable {
    override fun invoke(): GradientDrawable {
        // Uses the system display metrics, so at density 3 the dot is 18 px. The toInt call drops
        // any fraction.
        val dotSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, Resources.getSystem().displayMetrics).toInt()
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(dotSize, dotSize)
        }
    }
}
