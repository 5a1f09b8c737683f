/*
 * Supplies lazily created values for HourlyPressureTendencySetActivity, chosen by kind. Kind 0
 * inflates the layout and builds its view binding, or throws with the name of the first missing
 * view. Kind 1 makes the PressureWheelListener that applies a picked value, kinds 2 and 3 return
 * the activity's view model store and default creation extras, and any other kind makes a
 * MacViewModelFactory from the device MAC and StringToPressureMapper.
 */
package app.device.actions

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.MacViewModelFactory
import com.dorvemex.gasdetector.ui.device.HourlyPressureTendencySetActivity
import com.dorvemex.gasdetector.ui.widget.KeyValueView
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding as BindingHelper
import com.dorvemex.gasdetector.databinding.ActivityHourlyPressureTendencyBinding as HourlyPressureBinding
import android.view.View

/** Lazy 延迟初始化工厂 */
class HourlyPressureViewFactory(private val activity: HourlyPressureTendencySetActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val view = activity.layoutInflater.inflate(2131558443, null, false)
                val layout = view as ConstraintLayout
                // id always names the view about to be looked up, so the exception reports the
                // first one that is missing.
                var id = 2131361921
                val titleView = view.findViewById<View>(2131361921)
                if (titleView != null) {
                    // The title bar binding is built but not kept in the result.
                    BindingHelper.bind(titleView)
                    id = 2131362040
                    // Both ImageViews are checked for presence only. Only tendencyView and the
                    // confirm TextView reach the binding.
                    if ((view.findViewById<View>(2131362040) as ImageView?) != null) {
                        id = 2131362041
                        if ((view.findViewById<View>(2131362041) as ImageView?) != null) {
                            id = 2131362113
                            val tendencyView = view.findViewById<View>(2131362113) as KeyValueView?
                            if (tendencyView != null) {
                                id = 2131362476
                                val confirmButton = view.findViewById<View>(2131362476) as TextView?
                                if (confirmButton != null) {
                                    return HourlyPressureBinding(layout, tendencyView, confirmButton)
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            1 -> PressureWheelListener(activity)
            2 -> activity.viewModelStore
            3 -> activity.defaultViewModelCreationExtras
            else -> MacViewModelFactory(activity.deviceMac, StringToPressureMapper)
        }
    }
}
