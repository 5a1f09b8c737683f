package app.dashboard

import android.graphics.drawable.GradientDrawable

internal object RoundDotDrawableFactory : () -> GradientDrawable {
    override fun invoke(): GradientDrawable {
        val dotSize = com.bumptech.glide.c_2.n(6.0f).toInt()
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // Width and height are equal, so the oval draws as a round dot.
            setSize(dotSize, dotSize)
        }
    }
}
