/*
 * Applies the value typed into the name row's edit dialog: it stores the value as activity.phone,
 * shows it in the row, refreshes the submit button and dismisses the dialog in both branches.
 */
package app.more

import com.dorvemex.gasdetector.ui.dialog.EditDialog
import com.dorvemex.gasdetector.ui.more.FeedbackActivity

class FeedbackNameConfirmListener(
    private val activity: FeedbackActivity
) : EditDialog.OnBtnClickListener {

    override fun onConfirm(text: String, dialog: EditDialog) {
        if (text.isNotEmpty()) {
            activity.phone = text
            // Both the row hint and its value text are set to the input, shown in the name color.
            activity.binding.nameView.hint = text
            activity.binding.nameView.hintView.let {
                it.text = text
                it.setTextColor(activity.nameHolder.value)
            }
            FeedbackActivity.updateSubmitButton(activity)
            dialog.dismiss()
            return
        }
        // Empty text clears phone, restores the placeholder in the contact color and disables submit.
        activity.phone = null
        activity.binding.nameView.hintView.let {
            it.setText(activity.getString(2131886512))
            it.setTextColor(activity.contactHolder.value)
        }
        FeedbackActivity.updateSubmitButton(activity)
        dialog.dismiss()
    }
}
