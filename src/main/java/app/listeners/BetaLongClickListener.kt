/*
 * Shares the app's logs on a long press, but only when the version name contains "beta" in any
 * letter case. Kind 0 expects a FirmwareUpgradeActivity and any other kind an AboutUsActivity; a
 * mismatched activity makes the cast throw ClassCastException. The press is reported as consumed
 * either way.
 */
package app.listeners

import android.view.View
import app.device2.LogShareHelper
import app.util.ResultUtils as AppUtils
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ota.ui.FirmwareUpgradeActivity
import com.dorvemex.gasdetector.ui.more.AboutUsActivity

class BetaLongClickListener(
    private val activity: BaseActivity,
    private val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        when (kind) {
            0 -> {
                activity as FirmwareUpgradeActivity
                if (AppUtils.getVersionName(activity).contains("beta", true)) {
                    LogShareHelper.shareLogs(activity)
                }
            }

            else -> {
                activity as AboutUsActivity
                if (AppUtils.getVersionName(activity).contains("beta", true)) {
                    LogShareHelper.shareLogs(activity)
                }
            }
        }
        return true
    }
}
