/*
 * Shows the given text view only while the app bar has scrolled past a threshold taken from the
 * activity's formatterLazy value, and hides it otherwise.
 */
package app.device.actions

import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener as OffsetChangedListener
import com.google.android.material.appbar.AppBarLayout
import com.dorvemex.gasdetector.ui.device.AllDataActivity
import kotlin.math.abs

/** 应用各种回调监听器（AppBarLayout offset 实现 / 绑定） */
class AppBarOffsetListener(private val textView: TextView, private val activity: AllDataActivity) : OffsetChangedListener {
    override fun onOffsetChanged(appBar: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when the bar is fully expanded and negative while it collapses,
        // hence abs. An offset equal to the threshold hides the view.
        textView.setVisibility(if (abs(verticalOffset) > activity.formatterLazy.value.toInt()) View.VISIBLE else View.GONE)
    }
}
