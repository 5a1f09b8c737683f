/*
 * Builds a 6 dp red circle drawable, converting the size to pixels with the system display
 * metrics.
 */
package app.device.actions

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.content.res.Resources

object RedDotDrawableFactory : () -> GradientDrawable {
    override fun invoke(): GradientDrawable {
        val circleDiameterDp = 6.0f
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleDiameterDp, Resources.getSystem().displayMetrics)
        val size = px.toInt()
        val dot = GradientDrawable()
        // Shape 1 is GradientDrawable.OVAL, which gives a circle when width and height are equal.
        dot.shape = 1
        dot.setSize(size, size)
        dot.setColor(Color.RED)
        return dot
    }
}
