/*
 * Handles clicks on the altitude setting screen. Kind 0 switches the activity to mode 1 and opens
 * a two-wheel picker seeded from the altitude shown in rightText; every other kind switches back
 * to mode 0. The picker's lists depend on SettingsStore.altitudeUnit. Its confirm button is routed
 * to the AltitudeWheelListener held in calibrationLazy, which joins the two wheel picks back into
 * one number.
 */
package app.device.actions

import android.os.Bundle
import android.view.View
import app.device2.DorveMexKvStore as SettingsStore
import app.devices.adapter.DecimalFormatter
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.AltitudeSettingActivity
import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog

class AltitudeClickListener(
    private val activity: AltitudeSettingActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val b = activity
        when (kind) {
            0 -> {
                // Mode 1 is set before the text check, so an empty rightText still changes the
                // mode but opens no dialog.
                b.setMode(1)
                val trim = b.binding.rightText.text.trim().toString()
                if (trim.isNotEmpty()) {
                    // toInt throws NumberFormatException if the trimmed text is not a whole
                    // number.
                    val value = trim.toInt()
                    // The number is split into hundreds and remainder for the two wheels: 1234
                    // gives "12" on the first wheel and 34, passed through
                    // DecimalFormatter.format, on the second; AltitudeWheelListener later
                    // concatenates the two picks back into one integer.
                    val firstSelected = (value / 100).toString()
                    val secondSelected = DecimalFormatter.format(value % 100)
                    val message = b.getString(R.string.constant_height)
                    val viewModel = b.viewModel
                    // An altitudeUnit of 1 selects one set of option lists, and any other value
                    // selects the other set, for each of the four lists below.
                    val first = if (1 == SettingsStore.altitudeUnit) {
                        viewModel.altitudeOptions
                    } else {
                        viewModel.co2Options
                    }

                    val x =
                        if (1 == SettingsStore.altitudeUnit) {
                            viewModel.humidityOptions
                        } else {
                            viewModel.tempOptions
                        }
                    val secondUnit = b.unitSelectorLazy.value as String

                    val bottomLimit =
                        if (1 == SettingsStore.altitudeUnit) {
                            viewModel.zeroOption
                        } else {
                            viewModel.tempOptions
                        }
                    val u =
                        if (1 == SettingsStore.altitudeUnit) {
                            viewModel.zeroOption
                        } else {
                            viewModel.tempOptions
                        }
                    val activeList = b.calibrationLazy.value as AltitudeWheelListener

                    val data = WheelTwoDialog().apply {
                        arguments = Bundle().apply {
                            putString("title", message)
                            putFloat("titleSizeDp", 20.0f)
                            putStringArrayList("firstList", first)
                            putString("firstExtraStr", "")
                            putString("firstSelectValue", firstSelected)
                            putStringArrayList("secondList", x)
                            putString("secondExtraStr", secondUnit)
                            putString("secondSelectValue", secondSelected)
                            putStringArrayList("topLimitList", bottomLimit)
                            putStringArrayList("bottomLimitList", u)
                        }
                        listener = activeList
                    }
                    val position = b.supportFragmentManager
                    data.showDialog(position)
                }
            }

            else -> {
                b.setMode(0)
            }
        }
    }
}
