package app.target

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a Glide image as the background of [layout]: the placeholder while loading, the error
 * drawable on failure. [kind] tells which caller built it (1: ViewUtils.loadImageIntoLayout's
 * built-in image).
 */
open class LayoutTarget(layout: ConstraintLayout, val kind: Int) :
    CustomViewTarget<ConstraintLayout, Drawable>(layout) {

    protected open fun show(drawable: Drawable?) {
        view.background = drawable
    }

    override fun onResourceLoading(placeholder: Drawable?) = show(placeholder)

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = show(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = show(errorDrawable)

    override fun onResourceCleared(placeholder: Drawable?) = show(placeholder)
}
