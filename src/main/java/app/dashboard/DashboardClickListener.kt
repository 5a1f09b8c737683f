/*
 * Click listener for the device dashboard. Index 0 hands a DeviceFragmentSupplier call to
 * MainActivity.runWhenReady. Any other index opens the recommended product's buy link in a
 * browser. The link is read from busViewModel at click time, so it reflects the latest value
 * posted there.
 */
package app.dashboard

import android.content.Intent
import android.net.Uri
import android.view.View
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.libhttp.custom.bean.RecommendInfo

class DashboardClickListener(
    val fragment: DashBoardDeviceFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val parentActivity = fragment.requireActivity().let {
                    if (it is MainActivity) it else null
                }
                // A host other than MainActivity ignores the click. The supplier, built with index
                // 2, is invoked inside the runWhenReady callback.
                parentActivity?.runWhenReady { DeviceFragmentSupplier(fragment, 2)() }
            }
            else -> {
                val recommendInfo = fragment.busViewModel.recommendInfo.value as RecommendInfo?

                if (recommendInfo != null) {
                    val buyUrl = recommendInfo.buyUrl
                    // A null or empty buyUrl does nothing. Otherwise an ACTION_VIEW intent with
                    // the BROWSABLE category opens the link in a new task.
                    if (!buyUrl.isNullOrEmpty()) {
                        val context = fragment.requireContext()
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(buyUrl))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                }
            }
        }
    }
}
