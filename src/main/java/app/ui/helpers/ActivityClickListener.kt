package app.ui.helpers

import android.view.View

import com.dorvemex.gasdetector.base.BaseActivity

/**
 * mode 0 finishes the activity; every other value runs onOtherAction, so an unexpected mode never
 * falls through silently.
 */
class ActivityClickListener(val activity: BaseActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.finishActivity()
            else -> activity.onOtherAction()
        }
    }
}
