package common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that turns the loaded background image into one colour: the image's average,
 * got by scaling it down to a single pixel. A failed or cleared load reports nothing.
 */
class ImageTarget(private val onColor: (Int) -> Unit, val context: Context) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onColor(Bitmap.createScaledBitmap(resource, 1, 1, true).getPixel(0, 0))
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
