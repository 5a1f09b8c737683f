/*
 * Supplies lazily created values for the feedback screen, one per mode: the view binding, two
 * resource colors, a fragment holder, the log file path and an activity-scoped AppViewModel. Mode
 * 0 inflates the layout and checks each required child by id in turn before binding. A layout that
 * lacks any of them fails at once with the missing id's resource name, not with a later null.
 */
package app.more

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ActivityFeedbackBinding as FeedbackBinding
import app.device2.FragmentHolder
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import app.ui.ViewUtils
import app.viewmodel2.AppViewModel
import com.dorvemex.gasdetector.ui.more.FeedbackActivity
import com.dorvemex.gasdetector.ui.widget.KeyValueView
import java.io.File

class FeedbackLazyProvider(
    private val activity: FeedbackActivity,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                // Inflated with no parent and not attached; the root must be a ConstraintLayout or
                // the cast below throws.
                val view = activity.layoutInflater.inflate(2131558439, null, false)
                // id of the view looked up last, reported when it is missing
                var id = 2131361906
                // The checks run in a fixed order and stop at the first missing view, so id is the
                // one reported; if the title bar is missing, for example, id is 2131361921 when
                // the throw runs.
                val checkBox = view.findViewById<AppCompatCheckBox>(id)
                if (checkBox != null) {
                    val layout = view as ConstraintLayout
                    id = 2131361921
                    val titleBar = view.findViewById<View>(id)
                    if (titleBar != null) {
                        // Bound only to check the included title bar's children; the result is
                        // discarded.
                        IncludeTitleBarBinding.bind(titleBar)
                        id = 2131361990
                        val contentText = view.findViewById<EditText>(id)
                        if (contentText != null) {
                            id = 2131362104
                            val emailView = view.findViewById<KeyValueView>(id)
                            if (emailView != null) {
                                id = 2131362118
                                val nameView = view.findViewById<KeyValueView>(id)
                                if (nameView != null) {
                                    id = 2131362298
                                    val imageListView = view.findViewById<RecyclerView>(id)
                                    if (imageListView != null) {
                                        id = 2131362449
                                        // This view and the last one are only checked for
                                        // presence, not kept.
                                        if (view.findViewById<TextView>(id) != null) {
                                            id = 2131362452
                                            val uploadText = view.findViewById<TextView>(id)
                                            if (uploadText != null) {
                                                id = 2131362507
                                                val submitText = view.findViewById<TextView>(id)
                                                if (submitText != null) {
                                                    id = 2131362565
                                                    if (view.findViewById<View>(id) != null) {
                                                        return FeedbackBinding.bind(layout)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )
            }
            1 -> {
                // Modes 1 and 2 return packed ARGB color ints from resources, resolved against the
                // activity's theme.
                ContextCompat.getColor(activity.activityContext, 2131099713)
            }
            2 -> {
                ContextCompat.getColor(activity.activityContext, 2131099727)
            }
            3 -> {
                FragmentHolder(activity.supportFragmentManager)
            }
            // Mode 4 builds the log file path, for example <folder>/logs.txt with the platform
            // separator.
            4 -> {
                "${ViewUtils.getLogFolderPath(activity)}${File.separatorChar}logs.txt"
            }
            else -> {
                // Scoped to the activity, so repeated calls return the same AppViewModel while the
                // activity lives.
                ViewModelProvider(activity).get(AppViewModel::class.java)
            }
        }
    }
}
