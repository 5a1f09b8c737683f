/*
 * A clickable text span for EmptyDeviceFragment that requests permissions when tapped and draws
 * its text in the given color.
 */
package app.device.actions

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dorvemex.gasdetector.ui.device.EmptyDeviceFragment

/** 应用各种回调监听器（ClickableSpan） */
class LinkClickSpan(private val fragment: EmptyDeviceFragment, private val color: Int, private val kind: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (kind) {
            0 -> fragment.requestPermissions()
            else -> fragment.requestPermissions()
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        when (kind) {
            0 -> {
                // The base call applies link styling such as the underline first. The color set
                // after it then replaces the link color.
                super.updateDrawState(paint)
                paint.setColor(color)
            }
            else -> {
                super.updateDrawState(paint)
                paint.setColor(color)
            }
        }
    }
}
