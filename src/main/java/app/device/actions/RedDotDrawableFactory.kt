package app.device.actions

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.c_2

object RedDotDrawableFactory : () -> GradientDrawable {
    override fun invoke(): GradientDrawable {
        val circleDiameterDp = 6.0f
        val px = c_2.n(circleDiameterDp)
        // Truncated toward zero; the same value is used for both sides.
        val size = px.toInt()
        val dot = GradientDrawable()
        // 1 is GradientDrawable.OVAL, so equal width and height give a circle.
        dot.shape = 1
        dot.setSize(size, size)
        dot.setColor(Color.RED)
        return dot
    }
}
