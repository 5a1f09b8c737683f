package compat

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat

/** A handler whose messages are not ordered against vsync (API 28+). */
object Api28Handlers {
    @JvmStatic
    fun createAsync(looper: Looper): Handler = HandlerCompat.createAsync(looper)
}
