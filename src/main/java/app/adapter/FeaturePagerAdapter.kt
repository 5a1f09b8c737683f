package app.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.gas.GasType
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.gasdetector.ui.dashboard.DashBoardFragment
import com.dorvemex.gasdetector.ui.dashboard.GasDetailFragment
import java.util.ArrayList

/**
 * Works in one of two modes set by the constructor: ready-made fragments, or GasType entries that
 * are each turned into a GasDetailFragment. The mode is read from the type of the first item.
 */
class FeaturePagerAdapter : FragmentStateAdapter {

    val items: List<Any>

    // Pages are the dashboard's device fragments
    constructor(fragment: DashBoardFragment, items: ArrayList<Fragment>) :
            super(fragment.childFragmentManager, fragment.lifecycle) {
        this.items = items
    }

    // One gas detail page per entry of the feature list
    constructor(featureList: List<GasType>, activity: FragmentActivity) :
            super(activity.supportFragmentManager, activity.lifecycle) {
        this.items = featureList
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        // An empty list falls to the GasType branch, which is harmless because getItemCount is
        // then 0.
        return when {
            // If items are Fragments (from DashBoard)
            items.isNotEmpty() && items[0] is Fragment -> items[position] as Fragment
            // If items are GasTypes
            else -> {
                val gasId = (items[position] as GasType).code
                GasDetailFragment().also {
                    // The detail page reads its gas through the "gasType" argument key.
                    it.arguments = Bundle().apply { putInt("gasType", gasId) }
                }
            }
        }
    }

    /**
     * The id changes whenever a device's lastUpdateTime changes, so ViewPager2 recreates that
     * page. A position out of range falls back to the position itself.
     */
    override fun getItemId(position: Int): Long {
        return when {
            // For device fragments: stable IDs based on the fragment's MAC and update time
            items.isNotEmpty() && items[0] is Fragment -> {
                if (position in items.indices) {
                    // Every fragment in the list must be a DashBoardDeviceFragment, or the cast
                    // throws.
                    val f = items[position] as DashBoardDeviceFragment
                    return (f.deviceMac + f.    lastUpdateTime).hashCode().toLong()
                }
                position.toLong()
            }
            // For gas type mode: use position as ID
            else -> super.getItemId(position)
        }
    }

    /**
     * Must use the same key as getItemId. FragmentStateAdapter drops saved fragments whose id is
     * not found here.
     */
    override fun containsItem(itemId: Long): Boolean {
        return when {
            // For device fragments: check if fragment ID exists
            items.isNotEmpty() && items[0] is Fragment -> {
                for (item in items) {
                    val f = item as DashBoardDeviceFragment
                    if ((f.deviceMac + f.    lastUpdateTime).hashCode().toLong() == itemId) return true
                }
                false
            }
            // For gas type mode: use default behavior
            else -> super.containsItem(itemId)
        }
    }
}
