package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps content clear of the transparent system bars (kind 8: the navigation-bar inset becomes the
 * view's bottom padding; kind 9: the status-bar inset becomes its top padding). The insets are
 * returned unconsumed so other views still receive them.
 */
class InsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            8 -> v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight,
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            else -> v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                v.paddingRight, v.paddingBottom)
        }
        return insets
    }
}
