/*
 * Supplies objects for TempHumCompensationActivity, with kind choosing which one: the inflated
 * view binding, an empty CompensationAdapter, the activity's default view model factory and
 * creation extras, a MacViewModelFactory that creates a CompensationViewModel per device, or the
 * list of compensation options for the picker. Results are returned as Any and must be cast by the
 * caller. The binding branch requires five child views in order and throws, naming the first one
 * that is absent. The option list is built from CompensationLevels.levels, with labels in the
 * current SettingsStore.tempUnit.
 */
package app.device.actions

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.devices.adapter.CompensationAdapter
import ble.gasdetector.CompensationLevels
import com.dorvemex.gasdetector.databinding.ActivityTempHumCompensationBinding as TempHumBinding
import app.device2.DorveMexKvStore as SettingsStore
import app.device2.TemperatureRanges
import app.gas.indicator.TemperatureContract
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import app.ui.helpers.MacViewModelFactory
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.CompensationBean
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.TempHumCompensationActivity
import java.util.ArrayList
import android.view.View
import androidx.lifecycle.ViewModel

class TempHumFactory(
    private val activity: TempHumCompensationActivity,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val layout = activity.layoutInflater.inflate(R.layout.activity_temp_hum_compensation, null, false)
                val rootView = layout as ConstraintLayout
                // missingId always names the view about to be looked up, so the exception below
                // reports the first one that is absent.
                var missingId = R.id.title_bar
                val child = layout.findViewById<View>(R.id.title_bar)
                if (child != null) {
                    // The title bar view is bound to its own IncludeTitleBarBinding, which is
                    // nested in the screen binding.
                    val titleBarBinding = IncludeTitleBarBinding.bind(child)
                    missingId = R.id.compensation_rv
                    val list = layout.findViewById<View>(R.id.compensation_rv) as RecyclerView?
                    if (list != null) {
                        missingId = R.id.tips_bottom
                        val tipsBottom = layout.findViewById<View>(R.id.tips_bottom) as TextView?
                        if (tipsBottom != null) {
                            missingId = R.id.tips_top
                            // Required by the layout but not kept in the binding
                            val tipsTop = layout.findViewById<View>(R.id.tips_top) as TextView?
                            if (tipsTop != null) {
                                missingId = R.id.tips_zero
                                val tipsZero = layout.findViewById<View>(R.id.tips_zero) as TextView?
                                if (tipsZero != null) {
                                    return TempHumBinding(
                                        rootView,
                                        titleBarBinding,
                                        list,
                                        tipsBottom,
                                        tipsZero
                                    )
                                }
                            }
                        }
                    }
                }
                val missingName = layout.resources.getResourceName(missingId)
                // getResourceName turns the integer ID into its resource name for the message.
                throw NullPointerException("Missing required view with ID: ".plus(missingName))
            }

            1 -> {
                // The adapter starts with an empty list; TempHumValueHandler later replaces its
                // items.
                val contents = ArrayList<CompensationBean>()
                val adapter = CompensationAdapter(activity, contents)
                return adapter
            }

            // Kinds 2 and 3 return the activity's own defaults unchanged.
            2 -> return activity.defaultViewModelProviderFactory
            3 -> return activity.defaultViewModelCreationExtras
            4 -> {
                val dType = activity.deviceMac
                // View models are keyed by deviceMac and built through StringToValueMapper2, which
                // yields a CompensationViewModel.
                return MacViewModelFactory(dType, StringToValueMapper2 as (String) -> ViewModel)
            }

            else -> {
                val activeList = ArrayList<SettingItemBean>()
                val unit = SettingsStore.tempUnit
                val unitSuffix = TemperatureContract.unitSymbol(unit)

                // Each level becomes one option whose value is the level and whose label is its
                // range label with the unit symbol inserted before every "~"; for a label "a~b"
                // and symbol S the result is "aS ~b".
                for (value in CompensationLevels.levels) {
                    // Insert the unit symbol before the range separator
                    val rangeName = TemperatureRanges.getRangeLabel(
                        activity.activityContext,
                        value,
                        unit
                    ).replace("~", "$unitSuffix ~")
                    activeList.add(SettingItemBean(value, rangeName))
                }

                // After all levels, a final option is appended with value 0 and its range label,
                // without the unit symbol.
                val position = 0
                val highlight = TemperatureRanges.getRangeLabel(
                    activity.activityContext,
                    position,
                    unit
                )
                activeList.add(SettingItemBean(position, highlight))
                return activeList
            }
        }
    }
}
