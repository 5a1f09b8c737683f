/*
 * Applies each value it is invoked with to the firmware upgrade screen, choosing what to update by
 * kind. Kinds 0 to 2 take a String for the current version, the new version and the upgrade notes,
 * and kind 4 takes an Int progress. Kind 3 and any other kind pass an Int to setUiState. A value
 * of the wrong type makes the cast throw ClassCastException.
 */
package app.listeners

import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ota.ui.FirmwareUpgradeActivity
import kotlin.jvm.functions.Function1

class FirmwareTextUpdater(
    private val activity: FirmwareUpgradeActivity,
    private val kind: Int,
) :
    Function1<Any?, Unit> {
    override fun invoke(it: Any?) {

        when (kind) {
            0 -> {
                it as String
                // The current version is shown formatted through current_version and also raw in
                // tvUpgradeDisp.
                activity.binding.tvCurVersion.text = activity.getString(R.string.current_version, it)
                activity.binding.tvUpgradeDisp.text = it
            }
            1 -> {
                it as String
                activity.binding.tvNewVersion.text = it
                // tvUpgradeDisp is also written by kind 0, so whichever kind runs last decides its
                // text.
                activity.binding.tvUpgradeDisp.text =
                    activity.getString(R.string.fireware_upgrate_content, it)
            }
            2 -> {
                it as String
                activity.binding.tvUpgradeContent.text = it
            }
            3 -> {
                it as Int
                activity.setUiState(it)
            }
            4 -> {
                it as Int
                activity.binding.progressBar.progress = it
            }
            else -> {
                it as Int
                activity.setUiState(it)
            }
        }
    }
}
