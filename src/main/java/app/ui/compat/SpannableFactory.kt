package app.ui.compat

import android.text.SpannableStringBuilder

/** Builds styled texts: newBuilder(text) starts a SpannableStringBuilder that appends further parts. */
object SpannableFactory {
    @JvmStatic
    fun newBuilder(text: CharSequence): SpannableStringBuilder = SpannableStringBuilder(text)
}
