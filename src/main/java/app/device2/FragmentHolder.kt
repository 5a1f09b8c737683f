package app.device2

import androidx.fragment.app.FragmentManager
import com.dorvemex.gasdetector.ui.dialog.LoadingDialog

/**
 * Keeps a screen's fragment manager and the loading dialog it shows while a job runs, so the job's
 * result callbacks can dismiss that dialog.
 */
class FragmentHolder(val fragmentManager: FragmentManager?) {
    var dialog: LoadingDialog? = null
}
