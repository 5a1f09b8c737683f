/*
 * Click listener that stores a fragment and a mode but takes no action for any mode.
 */
package app.ui.helpers

import android.view.View

import com.dorvemex.gasdetector.base.BaseFragment

class FragmentClickListener(val fragment: BaseFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {}
            else -> {}
        }
    }
}
