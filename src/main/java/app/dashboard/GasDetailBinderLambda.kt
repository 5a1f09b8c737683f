/*
 * Supplies, by index, what GasDetailActivity needs: its view binding, its ViewModelStore, its
 * creation extras, or a ViewModel factory keyed by the device MAC. The binding is built by
 * inflating the layout and looking up each required view in turn. The first missing view aborts
 * with that id's resource name. The later indexes together let a DeviceViewModel2 be created
 * through the activity with the MAC passed in.
 */
package app.dashboard

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.dorvemex.gasdetector.databinding.ActivityGasDetailBinding as GasDetailBinding
import app.ui.helpers.MacViewModelFactory as ViewModelFactory
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding as IncludedLayoutBinding
import com.solretro.moduleview.page.PageTipsView
import com.dorvemex.gasdetector.ui.dashboard.GasDetailActivity
import kotlin.jvm.internal.Lambda

class GasDetailBinderLambda(
    val activity: GasDetailActivity,
    val index: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                // With a null parent and attach set to false, the layout's own root is returned,
                // and it must be a ConstraintLayout for the cast.
                val view: View = activity.layoutInflater.inflate(2131558442, null, false)
                val rootView = view as ConstraintLayout

                // Each lookup records its id so a missing view can be reported by name.
                var missingId = 2131361921
                val included = view.findViewById<View>(2131361921)
                if (included != null) {
                    // The title-bar include is bound but not kept; only the root, the page
                    // indicator and the pager go into the binding.
                    IncludedLayoutBinding.bind(included)
                    missingId = 2131362263
                    val pageTipsView = view.findViewById<View>(2131362263) as PageTipsView?
                    if (pageTipsView != null) {
                        missingId = 2131362575
                        val viewPager = view.findViewById<View>(2131362575) as ViewPager2?
                        if (viewPager != null) {
                            return GasDetailBinding(rootView, pageTipsView, viewPager)
                        }
                    }
                }
                // If the pager is absent, missingId still holds the pager's id when the chain
                // falls through, so the message names the pager's resource.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            else -> {
                // Any index above 2 builds a factory from the activity's "deviceMac" extra and
                // StringToModelMapper.
                val titleText = activity.intent.getStringExtra("deviceMac") ?: ""
                ViewModelFactory(titleText, StringToModelMapper)
            }
        }
    }
}
