package app.viewtree

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

/** View-tree helpers of the base screens. */
object ViewTreeUtils {
    /** The listener receives the window insets that reach [view] (status and navigation bars). */
    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: OnApplyWindowInsetsListener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }
}
