/*
 * Opens help texts and wheel pickers for its activity; the action index, fixed at construction,
 * picks which one. Each picker branch reads the value the screen shows now and strips its unit
 * text so the wheel can preselect it. It then packs the title, option lists and that preselection
 * into a Bundle for a WheelOneDialog or a WheelTwoDialog. The pressure and altitude lists come
 * from the view model and switch on the stored barometric unit. The chosen values go back through
 * listeners taken from the activity, not through this class.
 */
package app.device.actions

import android.os.Bundle
import android.view.View
import app.device2.DorveMexKvStore as UnitPreferences
import com.dorvemex.gasdetector.ui.device.WeatherTipSettingsActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog

class WeatherTipClickListener(
    val activity: WeatherTipSettingsActivity,
    val action: Int
) : View.OnClickListener {

    // 0..2 open tip texts, 3 the hour picker, 4 the two-wheel pressure picker, else the single altitude picker
    override fun onClick(view: View) {
        when (action) {
            // Each pair of string resource ids is passed unchanged to openTipsContent on the
            // activity.
            0 -> activity.openTipsContent(2131886388, 2131886389)
            1 -> activity.openTipsContent(2131886273, 2131886274)
            2 -> activity.openTipsContent(2131886291, 2131886292)
            3 -> {
                // For example, if the text reads "3" followed by hourSuffix, the preselected value
                // becomes "3".
                val suffix = activity.hourSuffix
                val selectValue = activity.binding.tvTipsDurationRain.text.toString().replace(suffix, "")
                val title = activity.getString(2131886284)
                val dataList = activity.viewModel.hourOptions
                // The dialog reports its choice to the listener held in tipsAdapter.value on the
                // activity.
                val listener = activity.tipsAdapter.value
                val dialog = WheelOneDialog()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putFloat("titleSizeDp", 16.0f)
                bundle.putParcelableArrayList("dataList", dataList)
                bundle.putString("extraStr", suffix)
                bundle.putString("selectValue", selectValue)
                dialog.arguments = bundle
                dialog.listener = listener
                dialog.showDialog(activity.supportFragmentManager)
            }
            4 -> {
                val suffix = activity.unitSuffix
                // The hint, with the unit suffix and the prefix removed, is split on a literal
                // dot, so after stripping, a hint of 29.92 gives the parts "29" and "92".
                val parts = activity.binding.iconDurationRainHelp.hint.toString().replace(suffix, "").replace(activity.prefix, "")
                    .split(".")
                // The integer part preselects the first wheel. The fraction, with its dot put back
                // (".92" in the example), preselects the second. A hint with no dot makes parts[1]
                // throw IndexOutOfBoundsException.
                val firstValue = parts[0]
                val secondValue = "." + parts[1]
                val title = activity.getString(2131886283)
                val firstList = activity.viewModel.let {
                    // A barometric unit of 1 selects the inHg lists. Any other value falls back
                    // to the hPa lists.
                    if (1 == UnitPreferences.baroUnit) {
                        ArrayList(it.humidityData as List<String>)
                    } else {
                        ArrayList(it.tempUnitData as List<String>)
                    }
                }
                // The second wheel's options follow the same unit switch as the first wheel's, and
                // each list is copied into a new ArrayList for the Bundle.
                val secondList = activity.viewModel.let {
                    if (1 == UnitPreferences.baroUnit) {
                        ArrayList(it.co2Data as List<String>)
                    } else {
                        ArrayList(it.altitudeUnitData as List<String>)
                    }
                }
                // Under either unit, topLimitList and bottomLimitList are built from the same
                // view-model list as each other.
                val topLimitList = activity.viewModel.let {
                    if (1 == UnitPreferences.baroUnit) {
                        ArrayList(it.co2Data as List<String>)
                    } else {
                        ArrayList(it.barometricUnitData as List<String>)
                    }
                }
                val bottomLimitList = activity.viewModel.let {
                    if (1 == UnitPreferences.baroUnit) {
                        ArrayList(it.co2Data as List<String>)
                    } else {
                        ArrayList(it.barometricUnitData as List<String>)
                    }
                }
                // Both wheels report to the listener held in highTempListener.value.
                val listener = activity.highTempListener.value
                val dialog = WheelTwoDialog()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putFloat("titleSizeDp", 16.0f)
                bundle.putStringArrayList("firstList", firstList)
                // Only the second wheel gets a unit suffix. The first wheel gets a null extra
                // string.
                bundle.putString("firstExtraStr", null)
                bundle.putString("firstSelectValue", firstValue)
                bundle.putStringArrayList("secondList", secondList)
                bundle.putString("secondExtraStr", suffix)
                bundle.putString("secondSelectValue", secondValue)
                bundle.putStringArrayList("topLimitList", topLimitList)
                bundle.putStringArrayList("bottomLimitList", bottomLimitList)
                dialog.arguments = bundle
                dialog.listener = listener
                dialog.showDialog(activity.supportFragmentManager)
            }
            else -> {
                // The single altitude picker preselects the number left in tvAltitude once both
                // suffixes are removed.
                val suffix = activity.unitSuffix
                // Both unitSuffix and hourSuffix are stripped from the hint, leaving only the
                // number to preselect.
                val selectValue = activity.binding.tvAltitude.text.toString().replace(suffix, "")
                    .replace(activity.hourSuffix, "")
                val title = activity.getString(2131886404)
                val dataList = activity.viewModel.let {
                    // A barometric unit of 1 picks the feet values, and any other unit picks the
                    // meter values.
                    if (1 == UnitPreferences.baroUnit) {
                        it.altitudeOptionsFeet
                    } else {
                        it.altitudeOptionsMeters
                    }
                }
                // The chosen altitude goes to the listener held in tempListener.value, not to the
                // hour picker's listener.
                val listener = activity.tempListener.value
                val dialog = WheelOneDialog()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putFloat("titleSizeDp", 16.0f)
                bundle.putParcelableArrayList("dataList", dataList)
                bundle.putString("extraStr", suffix)
                bundle.putString("selectValue", selectValue)
                dialog.arguments = bundle
                dialog.listener = listener
                dialog.showDialog(activity.supportFragmentManager)
            }
        }
    }
}
