/*
 * Zero-argument action bound to MainActivity whose kind selects the work. Kind 0 inflates and
 * binds the main layout, kind 1 opens the add-device screen and returns Unit, and any other kind
 * fetches the activity-scoped DeviceDataViewModel from ViewModelProvider.
 */
package app.ui.handlers

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.dorvemex.gasdetector.databinding.ActivityMainBinding as ActivityLayoutBinding
import androidx.lifecycle.ViewModelProvider
import app.device.DeviceDataViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvemex.gasdetector.ui.MainActivity
import kotlin.jvm.functions.Function0
import android.view.View

class MainActivityInvoker(
    private val activity: MainActivity,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val view = activity.layoutInflater.inflate(2131558445, null, false)
                // missingId records which required view was not found so the exception can name
                // it: if the bottom navigation is found but the fragment container is not, it
                // becomes 2131362569 and that resource's name is reported.
                var missingId = 2131361894
                val bottomNavigation: BottomNavigationView? = view.findViewById(2131361894)
                if (bottomNavigation != null) {
                    val layout = view as ConstraintLayout
                    if (view.findViewById<FragmentContainerView>(2131362569) != null) {
                        return ActivityLayoutBinding.bind(layout)
                    }
                    missingId = 2131362569
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            1 -> {
                activity.jumpAddDevice()
                Unit
            }
            else -> ViewModelProvider(activity).get(DeviceDataViewModel::class.java)
        }
    }
}
