/*
 * Forwards a platform back callback to a target picked by kind: 0 a back-pressed dispatcher, 1 a
 * Kotlin function, 2 an activity, else a Runnable; a mismatched target throws ClassCastException.
 */
package app.callback2

import androidx.activity.OnBackPressedDispatcher
import android.window.OnBackInvokedCallback
import androidx.activity.ComponentActivity

class BackInvokedCallback(
    private val target: Any,
    private val kind: Int
) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        when (kind) {
            0 -> (target as OnBackPressedDispatcher).onBackPressed()
            1 -> (target as () -> Unit).invoke()
            2 -> (target as ComponentActivity).onBackPressed()
            else -> (target as Runnable).run()
        }
    }
}
