package app.ota

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * The timeouts of an upgrade: 2001 the start frame, 2002 a part (arg1 = the part), 2003 the end
 * frame got no answer in time; each fails the upgrade. kind 0: FabisenseOtaManager.
 */
class ThreadLocalStorage(private val manager: FabisenseOtaManager, looper: Looper, private val kind: Int) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            2001 -> manager.fail(2, "start timeout")
            2002 -> manager.fail(3, "part ${msg.arg1} timeout")
            2003 -> manager.fail(4, "end timeout")
        }
    }
}
