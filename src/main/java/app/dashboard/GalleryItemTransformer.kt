package app.dashboard

import android.view.View
import com.dorvemex.gasdetector.ui.widget.GalleryLayoutManager
import kotlin.math.abs

/**
 * Look of the gas buttons in the gallery: the centred button at full size and opacity, the others
 * smaller and fainter the further they are from the centre.
 */
class GalleryItemTransformer : GalleryLayoutManager.ItemTransformer {
    override fun transformItem(layoutManager: GalleryLayoutManager, view: View, offset: Float) {
        val away = abs(offset)
        val scale = 1f - 0.2f * away
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
        view.scaleX = scale
        view.scaleY = scale
        view.alpha = 1f - 0.5f * away
    }
}
