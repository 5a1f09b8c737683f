package app.ui.color

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Resolves colour resources for views that are coloured in code. */
object ColorResolver {

    /** The colour [colorRes] stands for in [context]'s theme. */
    @JvmStatic
    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
