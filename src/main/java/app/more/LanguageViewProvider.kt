/*
 * Supplies lazy values for the language screen. Mode 0 inflates and binds its layout after
 * checking the title bar and list ids; any other mode returns the activity-scoped
 * ConnectionViewModel.
 */
package app.more

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ActivityLanguageBinding as LanguageBinding
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import app.connection.ConnectionViewModel
import com.dorvemex.gasdetector.ui.more.LanguageActivity

class LanguageViewProvider(
    private val activity: LanguageActivity,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val view = activity.layoutInflater.inflate(2131558444, null, false)
                val layout = view as ConstraintLayout
                // id of the view looked up last, reported when it is missing
                var id = 2131361921
                // A missing view stops the checks, and id then names it; for example, id is
                // 2131362299 when the list is absent.
                val titleBar = view.findViewById<View>(id)
                if (titleBar != null) {
                    // Bound only to check the included title bar; the result is discarded.
                    IncludeTitleBarBinding.bind(titleBar)
                    id = 2131362299
                    val recyclerView = view.findViewById<RecyclerView>(id)
                    if (recyclerView != null) {
                        return LanguageBinding.bind(layout)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )
            }
            else -> {
                // Returns the same instance on repeated calls while the activity lives.
                ViewModelProvider(activity).get(ConnectionViewModel::class.java)
            }
        }
    }
}
