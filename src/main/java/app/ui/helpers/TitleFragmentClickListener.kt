/*
 * Click listener where mode 0 does nothing and any other mode, negatives included, calls the
 * fragment's onOtherAction.
 */
package app.ui.helpers

import android.view.View

import com.dorvemex.gasdetector.base.BaseTitleBindingFragment

class TitleFragmentClickListener(val fragment: BaseTitleBindingFragment<*>, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {}
            else -> fragment.onOtherAction()
        }
    }
}
