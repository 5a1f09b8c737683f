/*
 * Passes a picked image to the feedback screen's upload. Mode 0 takes the Uri from the photo
 * picker; any other mode takes an activity result and uses its data Uri only on RESULT_OK.
 */
package app.more

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dorvemex.gasdetector.ui.more.FeedbackActivity

class FeedbackImageResultCallback(
    private val activity: FeedbackActivity,
    private val mode: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> {
                // A null Uri means the picker was cancelled, so nothing is uploaded.
                val uri = result as Uri?
                if (uri != null) {
                    activity.uploadImage(uri)
                }
            }

            else -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val execute = activityResult.getData()?.data
                    if (execute != null) {
                        activity.uploadImage(execute)
                    }
                }
            }
        }
    }
}
