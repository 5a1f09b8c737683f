/*
 * Supplies, for DataExportActivity, the no-argument value that [kind] selects. Kind 0 inflates the
 * export layout and builds its binding. Kind 1 builds the export directory path, and kind 2 wraps
 * the support FragmentManager in a new FragmentHolder. Kinds 3 and 4 return the activity's
 * ViewModelStore and default creation extras. Every other kind builds a MacViewModelFactory that
 * creates DeviceDetailViewModel2 from the device MAC.
 */
package app.device.actions

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.device2.FragmentHolder
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import app.ui.helpers.MacViewModelFactory
import com.dorvemex.gasdetector.databinding.ActivityDataExportBinding as ExportBinding
import com.dorvemex.gasdetector.ui.device.DataExportActivity
import com.dorvemex.gasdetector.ui.widget.KeyValueView
import kotlin.jvm.internal.Lambda
import java.io.File
import android.view.View
import androidx.lifecycle.ViewModel

/**
 * 内部 lambda 列表，通过 [kind] 区分：
 *  0=bindingView,1=exportExcelDir,2=dialogHolder,
 *  3=activity.d(),4=activity.b(),5=viewModelFactory
 */
class DataExportBinder(
    @JvmField val activity: DataExportActivity,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The layout is inflated detached from any parent, and its root must be a
                // ConstraintLayout or the cast throws.
                val view = activity.layoutInflater.inflate(2131558434, null, false)
                val layout = view as ConstraintLayout
                // id of the view looked up last, reported when it is missing
                var id = 2131361921
                // id follows the current lookup so the exception names the first missing view.
                // Four views are required: the title bar, two date items and one text view.
                val titleBar = view.findViewById<View>(2131361921)
                if (titleBar != null) {
                    // The title bar binding only has to succeed; its result is not kept.
                    IncludeTitleBarBinding.bind(titleBar)
                    id = 2131362108
                    val startDateView = view.findViewById<View>(2131362108) as KeyValueView?
                    if (startDateView != null) {
                        id = 2131362122
                        val endDateView = view.findViewById<View>(2131362122) as KeyValueView?
                        if (endDateView != null) {
                            id = 2131362462
                            val textView = view.findViewById<View>(2131362462) as TextView?
                            if (textView != null) {
                                // This is reached only when all four lookups succeed, and every
                                // view found except the title bar goes into the binding.
                                return ExportBinding(
                                    layout,
                                    startDateView,
                                    endDateView,
                                    textView
                                )
                            }
                        }
                    }
                }
                // Any missing view falls through to this point, and the message carries the
                // resource name of the last recorded id.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            // The path is built as text: externalCacheDir, then the platform separator, then
            // "excel". If externalCacheDir is null, StringBuilder.append writes "null" in its
            // place. No directory is created here.
            1 -> StringBuilder().append(activity.application.externalCacheDir).append(File.separator).append("excel").toString()
            // Each call wraps supportFragmentManager in a new holder, so any code that shares one
            // dialog slot must keep a single instance.
            2 -> FragmentHolder(activity.supportFragmentManager)
            3 -> activity.viewModelStore
            4 -> activity.defaultViewModelCreationExtras
            else -> MacViewModelFactory(activity.deviceMac, StringToEntityFunction.INSTANCE as (String) -> ViewModel)
        }
    }
}
