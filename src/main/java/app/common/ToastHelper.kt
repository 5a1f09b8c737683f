package app.common

import android.content.Context
import android.view.View
import android.widget.Toast
import com.dorvemex.modulebase.base.BaseApplication

/** Short messages for the user as plain toasts. */
object ToastHelper {

    /** The toast shown last, so that a replacing call can cancel it. */
    private var lastToast: Toast? = null

    /** Shows [msg] as a short toast from the application context. */
    @JvmStatic
    fun show(msg: String) {
        show(BaseApplication.appContext, msg, Toast.LENGTH_SHORT, false)
    }

    /**
     * Shows [msg] as a toast in [view]'s context. [duration] Toast.LENGTH_LONG gives a long toast,
     * any other value (callers pass -1) a short one. With [replace] the toast of an earlier call
     * that is still on screen is cancelled first, so repeated taps don't queue up toasts.
     */
    @JvmStatic
    fun show(view: View, msg: String, duration: Int, replace: Boolean) {
        show(view.context, msg, duration, replace)
    }

    private fun show(context: Context, msg: String, duration: Int, replace: Boolean) {
        if (replace) lastToast?.cancel()
        val length = if (duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        lastToast = Toast.makeText(context.applicationContext, msg, length).also { it.show() }
    }
}
