package app.ota

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dorvemex.gasdetector.ui.dialog.LoadingDialog

/**
 * Main-thread handler of a screen part. kind 1: owner is a LoadingDialog, which message 1001
 * closes (its timed auto-close).
 */
class OtaHandler(val owner: Any, looper: Looper, val kind: Int) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (kind) {
            1 -> if (msg.what == 1001) (owner as LoadingDialog).dismissAllowingStateLoss()
        }
    }
}
