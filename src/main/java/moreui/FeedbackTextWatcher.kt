package moreui

import android.text.Editable
import android.text.TextWatcher
import com.dorvemex.gasdetector.ui.more.FeedbackActivity

/**
 * The feedback text (kind 0): the trimmed text becomes the activity's name field, and the submit
 * button follows whether everything needed is filled in.
 */
class FeedbackTextWatcher(private val activity: FeedbackActivity, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.name = s?.toString()?.trim()
        FeedbackActivity.updateSubmitButton(activity)
    }
}
