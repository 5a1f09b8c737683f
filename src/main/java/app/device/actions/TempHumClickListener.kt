/*
 * Handles clicks on the temperature and humidity compensation screen. Action 0 opens a
 * single-wheel picker over the compensation options with the current selection preselected. Any
 * other action shows the dialog held by zoneAdapter.
 */
package app.device.actions

import android.os.Bundle
import android.view.View
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.TempHumCompensationActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

class TempHumClickListener(
    private val activity: TempHumCompensationActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val b = activity
        when (action) {
            0 -> {
                var selected = ""
                val base = b.tempHumAdapter.value
                // Finds the label of the option whose value equals selectedIndex; if none matches,
                // selectValue is passed as an empty string.
                for (i in base.indices) {
                    if (b.selectedIndex == base[i].value) {
                        selected = base[i].showContent
                        break
                    }
                }
                val data = WheelOneDialog().apply {
                    arguments = Bundle().apply {
                        putString("title", b.getString(R.string.density_compensation_sensor))
                        putFloat("titleSizeDp", 20.0f)
                        putParcelableArrayList("dataList", base)
                        putString("extraStr", "")
                        putString("selectValue", selected)
                    }
                    // Confirming the picker calls the activity's itemClickListener with the chosen
                    // item.
                    listener = b.itemClickListener
                }
                data.showDialog(b.supportFragmentManager)
            }
            else -> b.zoneAdapter.value.showDialog(b.supportFragmentManager)
        }
    }
}
