package app.dispatch

import android.graphics.Typeface

/** Receives a typeface once it has been loaded (DispatchRunnable kind 0). */
fun interface TypefaceCallback {
    fun deliverTypeface(typeface: Typeface)
}
