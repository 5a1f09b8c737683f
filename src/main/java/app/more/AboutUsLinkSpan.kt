/*
 * A clickable text span for the about screen that draws in a given color and, when tapped, opens
 * one of two web pages from the activity's context, the page chosen by mode.
 */
package app.more

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.ui.compat.ViewHelper as LinkOpener
import com.dorvemex.gasdetector.ui.more.AboutUsActivity

class AboutUsLinkSpan(
    private val activity: AboutUsActivity,
    private val textColor: Int,
    private val mode: Int
) : ClickableSpan() {

    /**
     * Mode 0 opens the page from openSecondaryWebPage, and every other mode opens the one from
     * openPrimaryWebPage.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                LinkOpener.openSecondaryWebPage(activity.activityContext)
            }

            else -> {
                LinkOpener.openPrimaryWebPage(activity.activityContext)
            }
        }
    }

    /**
     * Keeps the default link styling from super, such as the underline, and then overrides only
     * its color with textColor, the same way in every mode.
     */
    override fun updateDrawState(paint: TextPaint) {
        when (mode) {
            0 -> {
                super.updateDrawState(paint)
                paint.color = textColor
            }

            else -> {
                super.updateDrawState(paint)
                paint.color = textColor
            }
        }
    }
}
