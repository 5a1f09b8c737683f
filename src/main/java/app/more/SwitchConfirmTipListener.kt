/*
 * Resolves the sync prompt for the switch state captured when the prompt opened; only confirm
 * persists that state.
 */
package app.more

import app.device2.DorveMexKvStore as AppKvStore
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import com.dorvemex.gasdetector.ui.more.MoreFragment

class SwitchConfirmTipListener(
    private val checked: Boolean,
    private val fragment: MoreFragment,
) : TipDialog.OnBtnClickListener {

    override fun onLeft() {
        // Cancel sets the switch to the opposite of the captured state and stores nothing.
        fragment.binding.itemSyncDevice.setSwitchChecked(!checked)
    }

    override fun onRight() {
        AppKvStore.isSyncByDevice = checked
    }
}
