package app.ui.helpers

import android.view.View

import com.dorvemex.gasdetector.base.BaseActivity

/**
 * mode 0 is the top bar's back (onBackClick, which finishes the activity unless the screen says
 * otherwise); every other value runs onRightIconClick, so an unexpected mode never falls through
 * silently.
 */
class ActivityClickListener(val activity: BaseActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.onBackClick()
            else -> activity.onRightIconClick()
        }
    }
}
