/*
 * Supplies lazily created values for EditDeviceSortActivity, chosen by kind. Kind 0 inflates the
 * layout and builds its view binding, kind 1 makes a DeviceListAdapter with the activity as its
 * context and an empty device list, and any other kind returns the activity's
 * EditDeviceSortViewModel.
 */
package app.device.actions

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ActivityEditDeviceSortBinding as EditDeviceSortBinding
import androidx.lifecycle.ViewModelProvider
import app.device.EditDeviceSortViewModel
import app.devices.adapter.DeviceListAdapter
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import com.dorvemex.gasdetector.ui.device.EditDeviceSortActivity
import android.view.View

/** Lazy 延迟初始化工厂 */
class EditDeviceSortFactory(private val activity: EditDeviceSortActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val view = activity.layoutInflater.inflate(2131558437, null, false)
                val layout = view as ConstraintLayout
                // id tracks the view being looked up, so the exception names the first one that is
                // missing.
                var id = 2131361921
                val titleView = view.findViewById<View>(2131361921)
                if (titleView != null) {
                    // The title bar binding is created but not kept in the result.
                    IncludeTitleBarBinding.bind(titleView)
                    id = 2131362295
                    val recyclerView = view.findViewById<View>(2131362295) as RecyclerView?
                    if (recyclerView != null) {
                        id = 2131362450
                        // This TextView is only checked for presence, and the binding receives
                        // just the root and the recycler view.
                        if ((view.findViewById<View>(2131362450) as TextView?) != null) {
                            return EditDeviceSortBinding(layout, recyclerView)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            // The context and the device list are set right after construction, before the adapter
            // is returned.
            1 -> DeviceListAdapter().apply { context = activity; devices = ArrayList() }
            else -> ViewModelProvider(activity).get(EditDeviceSortViewModel::class.java)
        }
    }
}
