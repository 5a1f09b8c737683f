/*
 * Applies a confirmed temperature pick. It stores the value as tempUnit, shows the item's
 * showContent as the temperature row hint, and then passes the value to
 * pushTemperatureUnitToDevice on the fragment's lazyRowSlot3 view model.
 */
package app.more

import app.device2.DorveMexKvStore as AppKvStore
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.gasdetector.ui.more.MoreFragment

class TemperatureUnitPickListener(
    private val fragment: MoreFragment,
) : WheelOneDialog.OnBtnClickListener {
    override fun onConfirm(item: SettingItemBean) {
        AppKvStore.tempUnit = item.value
        fragment.binding.itemTemperatureUnit.hint = item.showContent
        val connectionVm = fragment.lazyRowSlot3.value
        connectionVm.pushTemperatureUnitToDevice(item.value)
    }
}
