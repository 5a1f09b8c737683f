package handlers

import androidx.fragment.app.DialogFragment
import app.device2.DorveMexKvStore as AppKvStore
import com.dorvemex.gasdetector.ui.FirstChooseUnitActivity
import com.dorvemex.gasdetector.ui.dialog.ArgumentDialog

/**
 * The first-run consent dialog's buttons: left (disagree) leaves the app, right (agree) records the
 * consent so the dialog is not shown again, and closes it.
 */
class ArgumentDialogListener(private val activity: FirstChooseUnitActivity) : ArgumentDialog.OnBtnClickListener {
    override fun onLeft() {
        activity.finish()
    }

    override fun onRight() {
        AppKvStore.appAgreePolicyDialog = true
        // The dialog is shown under its class name (BaseDialogFragment.showDialog).
        (activity.supportFragmentManager.findFragmentByTag(ArgumentDialog::class.java.name) as? DialogFragment)
            ?.dismissAllowingStateLoss()
    }
}
