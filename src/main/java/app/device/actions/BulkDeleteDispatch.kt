/*
 * Supplies, for a DataBulkDeleteActivity, the no-argument value that [kind] selects. Kind 0
 * inflates the screen layout and builds its view binding. Kinds 1 and 2 return the activity's own
 * ViewModelStore and default creation extras. Every other kind builds a MacViewModelFactory keyed
 * by the device MAC. Each instance is fixed to one kind when it is constructed, and kinds 0 and
 * above 2 build a new object on every call.
 */
package app.device.actions

import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import app.ui.helpers.MacViewModelFactory
import com.dorvemex.gasdetector.databinding.ActivityDataBulkDeleteBinding as BulkDeleteBinding
import com.dorvemex.gasdetector.ui.device.DataBulkDeleteActivity
import com.dorvemex.gasdetector.ui.widget.KeyValueView
import kotlin.jvm.internal.Lambda
import android.view.View
import androidx.lifecycle.ViewModel

/**
 * 内部 lambda 列表，通过 [kind] 区分：
 *  0=bindingView,1=activity.d(),2=activity.b(),
 *  3=viewModelFactory
 */
class BulkDeleteDispatch(
    @JvmField val activity: DataBulkDeleteActivity,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The return type is Any? so one class can serve four unrelated result types, and callers must
     * cast the result to the type that matches the kind they chose; kinds outside 0 to 2 all fall
     * into the factory branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The layout is inflated with no parent and attachToRoot false, so the root comes
                // back detached. The root must be a ConstraintLayout, or the cast below throws
                // ClassCastException.
                val view = activity.layoutInflater.inflate(2131558433, null, false)
                val layout = view as ConstraintLayout
                // id of the view looked up last, reported when it is missing
                var id = 2131361921
                // Required children are looked up one by one, and id is set before each lookup so
                // the exception names the first view that is missing. For example, if the title
                // bar exists but the start-time item does not, id holds 2131362110 at the throw.
                val titleBar = view.findViewById<View>(2131361921)
                if (titleBar != null) {
                    // The title bar binding only has to succeed; its result is discarded and is
                    // not passed to the screen binding.
                    IncludeTitleBarBinding.bind(titleBar)
                    id = 2131362109
                    val startDateView = view.findViewById<View>(2131362109) as KeyValueView?
                    if (startDateView != null) {
                        id = 2131362110
                        val startTimeView = view.findViewById<View>(2131362110) as KeyValueView?
                        if (startTimeView != null) {
                            id = 2131362123
                            val endDateView = view.findViewById<View>(2131362123) as KeyValueView?
                            if (endDateView != null) {
                                id = 2131362124
                                val endTimeView = view.findViewById<View>(2131362124) as KeyValueView?
                                if (endTimeView != null) {
                                    id = 2131362154
                                    // This container, the next one and the last two text views
                                    // must exist, but they are only checked and are not kept in
                                    // the binding.
                                    if ((view.findViewById<View>(2131362154) as LinearLayoutCompat?) != null) {
                                        id = 2131362157
                                        if ((view.findViewById<View>(2131362157) as LinearLayoutCompat?) != null) {
                                            id = 2131362456
                                            val textView = view.findViewById<View>(2131362456) as TextView?
                                            if (textView != null) {
                                                id = 2131362465
                                                if ((view.findViewById<View>(2131362465) as TextView?) != null) {
                                                    id = 2131362522
                                                    if ((view.findViewById<View>(2131362522) as TextView?) != null) {
                                                        // This is reached only when all ten lookups succeed.
                                                        // The binding receives the root, the four date and
                                                        // time items and one text view.
                                                        return BulkDeleteBinding(
                                                            layout,
                                                            startDateView,
                                                            startTimeView,
                                                            endDateView,
                                                            endTimeView,
                                                            textView
                                                        )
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
                // Any missing view falls out of the nested ifs to this point, and getResourceName
                // turns the last recorded id into a readable name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            // Kinds 1 and 2 hand back state owned by the activity itself rather than new objects.
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            else -> MacViewModelFactory(activity.deviceMac, StringToEntityWrapper.INSTANCE as (String) -> ViewModel)
        }
    }
}
