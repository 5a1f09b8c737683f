/*
 * Runs when the list of gas types for the detail screen arrives and rebuilds the pager around it.
 * It sets the title, installs a new FeaturePagerAdapter and recolours and sizes the page
 * indicator. It then registers a page-change callback and jumps to the gas whose code matches
 * selectedDeviceId.
 */
package app.dashboard

import android.widget.TextView
import app.callback.PageChangeListener
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dashboard.GasDetailActivity
import kotlin.jvm.internal.Lambda
import app.adapter.FeaturePagerAdapter
import app.ui.color.ColorResolver
import app.gas.GasType

class GasListObserver(
    val activity: GasDetailActivity,
    val selectedDeviceId: Int
) : Lambda<Unit>(1), Function1<List<GasType>, Unit> {

    override fun invoke(list: List<GasType>) {
        // The title bar names the detector whose readings the pages show
        activity.findViewById<TextView>(R.id.tv_title)?.text = activity.viewModel.device?.name
        val adapter = FeaturePagerAdapter(list, activity)

        activity.binding.viewPager.adapter = adapter

        val pageView1 = activity.binding.pageTipsView
        pageView1.selectedColor =
            ColorResolver.getColor(pageView1.context, 2131099706)
        pageView1.normalColor =
            ColorResolver.getColor(pageView1.context, 2131099707)
        // The bitmaps are rebuilt so the new colours take effect before the redraw.
        pageView1.createBitmaps(pageView1.shapeType)
        pageView1.invalidate()

        val pageView = activity.binding.pageTipsView
        val size = list.size

        // indexOfFirst returns -1 when no type matches, which is clamped to dot 0. For example,
        // codes [1, 4, 7] with selectedDeviceId 4 select dot 1.
        pageView.configure(0.0f, size, maxOf(0, list.indexOfFirst { it.code == selectedDeviceId }))

        val listener = PageChangeListener(activity, 2)
        activity.binding.viewPager.registerOnPageChangeCallback(listener)

        for (i in 0 until list.size) {
            val type = list[i]
            if (selectedDeviceId == type.code) {
                // false switches without a scroll animation. When no code matches, no jump is
                // made.
                activity.binding.viewPager.setCurrentItem(i, false)
                break
            }
        }

    }
}
