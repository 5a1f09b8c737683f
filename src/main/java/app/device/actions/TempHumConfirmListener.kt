/*
 * Applies the zone chosen in the compensation picker: it stores the zone on the activity, shows
 * its range label, persists it per device and publishes it to the view model.
 */
package app.device.actions

import app.device2.DorveMexKvStore as SettingsStore
import app.device2.TemperatureRanges
import mmkv.store.MmkvStore
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.TempHumCompensationActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

class TempHumConfirmListener(
    private val activity: TempHumCompensationActivity
) : WheelOneDialog.OnBtnClickListener {

    override fun onConfirm(item: SettingItemBean) {
        val index = item.value
        val b = activity

        // selectedIndex is set first because the label, the stored value and the published value
        // below all read it back from the activity.
        b.selectedIndex = index

        val mmkv = b.binding.tipsZero
        val activityContext = b.activityContext
        val mmkv2 = SettingsStore.tempUnit
        mmkv.text = TemperatureRanges.getRangeLabel(activityContext, b.selectedIndex, mmkv2)

        val mmkv3 = SettingsStore.mmkv
        // The key includes deviceMac, so each device keeps its own stored zone.
        val key = b.deviceMac + "_COMPENSATION_ZONE"
        MmkvStore.encode(mmkv3, key, b.selectedIndex)

        b.viewModel.publishCompensation(b.selectedIndex)
    }
}
