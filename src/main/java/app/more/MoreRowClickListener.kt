/*
 * Dispatches a click on a More settings row using the rowId fixed at construction. Rows 0, 1 and 6
 * open the language, about and feedback screens. Rows 2 to 4 open a single-wheel picker whose
 * options, current value and confirm listener come from lazy values on the fragment. Row 5 asks
 * for confirmation before device sync changes, and any other id saves the alarm sound switch.
 */
package app.more

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.dashboard.AlarmSoundPlayer
import app.device2.DorveMexKvStore as AppKvStore
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.gasdetector.ui.more.AboutUsActivity
import com.dorvemex.gasdetector.ui.more.FeedbackActivity
import com.dorvemex.gasdetector.ui.more.LanguageActivity
import com.dorvemex.gasdetector.ui.more.MoreFragment

/**
 * 「更多设置」页各行的点击分发。
 */
class MoreRowClickListener(
    private val fragment: MoreFragment,
    private val rowId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (rowId) {
            0 -> fragment.startActivity(
                Intent(fragment.requireContext(), LanguageActivity::class.java)
            )
            1 -> fragment.startActivity(
                Intent(fragment.requireContext(), AboutUsActivity::class.java)
            )
            2 -> WheelOneDialog().apply {
                arguments = Bundle().apply {
                    putString("title", fragment.getString(R.string.pressure_unit))
                    putFloat("titleSizeDp", 20f)
                    // The cast needs the lazy option list to be an ArrayList at runtime; any other
                    // List type throws a ClassCastException here.
                    putParcelableArrayList(
                        "dataList",
                        fragment.lazyRowOption.value as ArrayList<SettingItemBean>,
                    )
                    putString("extraStr", "")
                    // selectValue is the row's current hint, which the unit pick listeners set to
                    // the chosen item's showContent on confirm.
                    putString("selectValue", fragment.binding.itemPressureUnit.hint.toString())
                }
                // The confirm listener comes from lazyRowSlot1; rows 3 and 4 take theirs from
                // lazyRowSlot2 and lazyRowSlot0 in the same way.
                listener = fragment.lazyRowSlot1.value
            }.showDialog(fragment.childFragmentManager)
            3 -> WheelOneDialog().apply {
                arguments = Bundle().apply {
                    putString("title", fragment.getString(R.string.temperature_unit))
                    putFloat("titleSizeDp", 20f)
                    putParcelableArrayList(
                        "dataList",
                        fragment.lazyRowValue.value as ArrayList<SettingItemBean>,
                    )
                    putString("extraStr", "")
                    putString("selectValue", fragment.binding.itemTemperatureUnit.hint.toString())
                }
                listener = fragment.lazyRowSlot2.value
            }.showDialog(fragment.childFragmentManager)
            4 -> WheelOneDialog().apply {
                arguments = Bundle().apply {
                    putString("title", fragment.getString(R.string.altitude_unit))
                    putFloat("titleSizeDp", 20f)
                    putParcelableArrayList(
                        "dataList",
                        fragment.lazyRowProvider.value as ArrayList<SettingItemBean>,
                    )
                    putString("extraStr", "")
                    putString("selectValue", fragment.binding.itemAltitudeUnit.hint.toString())
                }
                listener = fragment.lazyRowSlot0.value
            }.showDialog(fragment.childFragmentManager)
            5 -> {
                // The switch state is read at click time and decides both the prompt text and the
                // state the dialog listener later applies.
                val currSwitchChecked = fragment.binding.itemSyncDevice.isSwitchChecked()
                // A checked switch shows the synchronized_device_add text, and an unchecked switch
                // shows the synchronized_device_del text.
                val content = when (currSwitchChecked) {
                    true -> fragment.getString(R.string.synchronized_device_add)
                    false -> fragment.getString(R.string.synchronized_device_del)
                }
                TipDialog().apply {
                    arguments = Bundle().apply {
                        putString("title", fragment.getString(R.string.synchronized_device))
                        putString("content", content)
                        putString("leftBtnStr", fragment.getString(R.string.cancel))
                        putString("rightBtnStr", fragment.getString(R.string.other_onfirm))
                        // Setting hideLeftBtn to false keeps the cancel button, whose handler sets
                        // the switch to the opposite of the captured state.
                        putBoolean("hideLeftBtn", false)
                    }
                    // Nothing is stored until the right button is pressed;
                    // SwitchConfirmTipListener then saves the captured state as isSyncByDevice.
                    listener = SwitchConfirmTipListener(currSwitchChecked, fragment)
                }.showDialog(fragment.childFragmentManager)
            }
            6 -> fragment.startActivity(
                Intent(fragment.requireContext(), FeedbackActivity::class.java)
            )
            else -> {
                // Any rowId outside 0 to 6 lands here, and the switch state is stored before
                // updateAlarmSound is called.
                AppKvStore.appAlarmSoundSwitch = fragment.binding.itemAlarmSound.isSwitchChecked()
                AlarmSoundPlayer.updateAlarmSound()
            }
        }
    }
}
