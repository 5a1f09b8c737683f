package app.more

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageBinding
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import app.viewmodel2.ConnectionViewModel
import com.dorvemex.gasdetector.ui.more.LanguageActivity

class LanguageViewProvider(
    private val activity: LanguageActivity,
    private val mode: Int
) : () -> Any {

    /**
     * Mode 0 inflates and binds the language screen, and other modes return the activity-scoped
     * ConnectionViewModel.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val view = activity.layoutInflater.inflate(2131558444, null, false)
                val layout = view as ConstraintLayout
                // id of the view looked up last, reported when it is missing
                var id = 2131361921
                // Lookups stop at the first missing view, so id then names it in the exception;
                // the title bar binding is not kept.
                val titleBar = c_2.p<View>(view, id)
                if (titleBar != null) {
                    IncludeTitleBarBinding.bind(titleBar)
                    id = 2131362299
                    val recyclerView = c_2.p<RecyclerView>(view, id)
                    if (recyclerView != null) {
                        return LanguageBinding(layout, recyclerView)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )
            }
            else -> {
                ViewModelProvider(activity).get(ConnectionViewModel::class.java)
            }
        }
    }
}
