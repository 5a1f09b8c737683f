/*
 * Serves AddDeviceActivity's lazy values and search triggers, with kind choosing the work: kind 0
 * inflates the add-device layout and wraps its required views in a binding, kind 1 and the default
 * fetch view models scoped to the activity, and kinds 2 and 3 call startSearching. Each call of
 * invoke repeats its work, so the caller decides how often a layout is inflated or a search
 * started.
 */
package app.device.actions

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ActivityDeviceAddBinding as AddDeviceBinding
import androidx.lifecycle.ViewModelProvider
import android.widget.ImageView
import app.device.BleScanViewModel
import app.device.DeviceDetailViewModel
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.AddDeviceActivity
import com.dorvemex.gasdetector.ui.widget.WaveRippleView

/** Lazy initializers and callbacks used by [AddDeviceActivity]. */
class AddDeviceViewAction(
    private val activity: AddDeviceActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * For kind 0 the layout is inflated and bound. Kinds 1 and the default return view models from
     * ViewModelProvider for the activity. Kinds 2 and 3 both start searching and return
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Inflated with no parent and without attaching, so the layout's own root is returned
            // and can be cast to ConstraintLayout.
            val root = activity.layoutInflater.inflate(2131558435, null, false) as ConstraintLayout
            val id = R.id.rvDeviceList
            run {
                val titleBarId = R.id.title_bar
                val rootView = root
                // Views are checked in a fixed order: title_bar, rvDeviceList, tvScanTip,
                // waveRippleView, ivScan. The first one absent throws NullPointerException naming
                // its resource, so a layout that drops any of them fails as soon as it is bound.
                val titleBarView = rootView.findViewById<View>(titleBarId)
                if (titleBarView != null) {
                    IncludeTitleBarBinding.bind(titleBarView)
                    val localrvDeviceList = rootView.findViewById<RecyclerView>(id)
                    if (localrvDeviceList != null) {
                        val localtvScanTip = rootView.findViewById<TextView>(R.id.tvScanTip)
                        if (localtvScanTip != null) {
                            val localwaveRippleView = rootView.findViewById<WaveRippleView>(R.id.waveRippleView)
                            val localivScan = rootView.findViewById<ImageView>(R.id.ivScan)
                            if (localwaveRippleView != null && localivScan != null) {
                                AddDeviceBinding(rootView, localrvDeviceList, localtvScanTip, localwaveRippleView, localivScan)
                            } else if (localwaveRippleView != null) {
                                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.ivScan)}")
                            } else {
                                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.waveRippleView)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvScanTip)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.rvDeviceList)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.title_bar)}")
                }
            }
        }
        // A ViewModelProvider keyed on the activity returns the same instance on later calls while
        // the activity's ViewModelStore lives.
        1 -> ViewModelProvider(activity).get(DeviceDetailViewModel::class.java)
        2 -> { activity.startSearching(); Unit }
        3 -> { activity.startSearching(); Unit }
        else -> ViewModelProvider(activity).get(BleScanViewModel::class.java)
    }
}
