/*
 * Clickable text span for FirstChooseUnitActivity: kind 0 opens the secondary web page and any
 * other kind opens the primary one, through ViewHelper with the activity's context. Drawing is the
 * same for every kind: the default link style is applied first, then the underline is removed and
 * the text takes the given color.
 */
package app.ui.handlers

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.ui.compat.ViewHelper
import com.dorvemex.gasdetector.ui.FirstChooseUnitActivity

class LinkClickSpan(
    private val activity: FirstChooseUnitActivity,
    private val color: Int,
    private val kind: Int,
) : ClickableSpan() {
    override fun onClick(view: View) {
        when (kind) {
            0 -> ViewHelper.openSecondaryWebPage(activity.activityContext)
            else -> ViewHelper.openPrimaryWebPage(activity.activityContext)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = color
            }
            else -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = color
            }
        }
    }
}
