/*
 * Checks the email typed into the feedback edit dialog. It stores a valid address on the activity,
 * updates the email row and the submit button, and closes the dialog; otherwise it shows an error
 * toast and leaves the dialog open.
 */
package app.more

import app.common.ToastHelper
import com.dorvemex.gasdetector.ui.dialog.EditDialog
import com.dorvemex.gasdetector.ui.more.FeedbackActivity
import java.util.regex.Pattern

class FeedbackEmailConfirmListener(
    private val activity: FeedbackActivity
) : EditDialog.OnBtnClickListener {

    override fun onConfirm(text: String, dialog: EditDialog) {
        // Empty input clears the stored email and puts the placeholder back in the contact color.
        if (text.isEmpty()) {
            activity.email = null
            activity.binding.emailView.hintView.let {
                it.setText(activity.getString(2131886373))
                it.setTextColor(activity.contactHolder.value)
            }
            FeedbackActivity.updateSubmitButton(activity)
            dialog.dismiss()
            return
        }
        if (text.isNotEmpty() && Pattern.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}", text)) {
            activity.email = text
            activity.binding.emailView.hintView.let {
                it.text = activity.email
                it.setTextColor(activity.nameHolder.value)
            }
            FeedbackActivity.updateSubmitButton(activity)
            dialog.dismiss()
            return
        }
        ToastHelper.show("Error Email")
    }
}
