package splash

import android.content.Intent
import app.device2.DorveMexKvStore
import com.dorvemex.fabisense.SplashActivity
import com.dorvemex.gasdetector.ui.FirstChooseUnitActivity
import com.dorvemex.gasdetector.ui.MainActivity

/**
 * Runs when the splash time is up (kind 0): the first-run screen while the policy has not been agreed,
 * otherwise the main screen; the splash screen finishes.
 */
class SplashRunnable(private val activity: SplashActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        val next = if (DorveMexKvStore.agreePolicy) MainActivity::class.java else FirstChooseUnitActivity::class.java
        activity.startActivity(Intent(activity, next))
        activity.finish()
    }
}
