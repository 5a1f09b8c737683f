/*
 * Receives results for the feedback screen. Mode 0 records an uploaded image's path under the
 * current slot; any other mode closes the loading dialog after a submit and reports success or
 * failure.
 */
package app.more

import androidx.core.util.set
import app.device2.FragmentHolder
import app.common.ToastHelper
import com.dorvemex.gasdetector.ui.more.FeedbackActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedbackStateHandler(
    private val activity: FeedbackActivity,
    private val mode: Int
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        return when (mode) {
            0 -> {
                val uri = p1 as String
                // Keyed by currentImageIndex, which must still be the slot whose add started this
                // upload.
                activity.imagePathMap[activity.currentImageIndex] = uri
                Unit
            }

            else -> {
                // True means success; it chooses the message and whether the screen closes.
                val z = p1 as Boolean
                val state = activity.loadingHelper
                state.dialog?.dismiss()
                state.dialog = null
                val message = activity.getString(if (z) 2131886386 else 2131886385)
                ToastHelper.show(message)
                if (z) {
                    // close the screen shortly after a successful submit
                    MainScope().launch {
                        delay(500L)
                        activity.finish()
                    }
                }
                Unit
            }
        }
    }
}
