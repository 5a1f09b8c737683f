package app.target

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A [LayoutTarget] that draws the background with [alpha] (0 transparent to 255 opaque).
 */
class SizedLayoutTarget(private val alpha: Int, layout: ConstraintLayout) : LayoutTarget(layout, 0) {

    override fun show(drawable: Drawable?) {
        super.show(drawable?.mutate()?.also { it.alpha = alpha })
    }
}
