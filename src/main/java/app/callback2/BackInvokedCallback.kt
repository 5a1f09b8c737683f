package app.callback2

import app.callback2.b_2
import android.window.OnBackInvokedCallback
import app.saved.v_2

class BackInvokedCallback(
    private val target: Any,
    private val kind: Int
) : OnBackInvokedCallback {

    /**
     * kind picks how target is cast and run; a target of the wrong type fails with
     * ClassCastException.
     */
    override fun onBackInvoked() {
        when (kind) {
            0 -> (target as b_2).c()
            1 -> (target as () -> Unit).invoke()
            2 -> (target as v_2).C()
            else -> (target as Runnable).run()
        }
    }
}
