/*
 * Produces the lazily created values that AllDataActivity needs, chosen by kind. Kind 0 inflates
 * the screen's layout and builds its view binding by hand, and kinds 1 and 2 return the activity's
 * view model store and default creation extras. Kind 3 makes a column header adapter with an empty
 * list, and any other kind makes a MacViewModelFactory from the device MAC and EmptyTitleProvider.
 */
package app.device.actions

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.devices.adapter.ColumnHeaderAdapter as GasTypeAdapter
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import app.ui.helpers.MacViewModelFactory
import com.google.android.material.appbar.AppBarLayout
import com.dorvemex.gasdetector.ui.device.AllDataActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorvemex.gasdetector.databinding.ActivityAllDataBinding as AllDataBinding
import androidx.lifecycle.ViewModel
import android.view.View

/** Lazy 延迟初始化工厂 */
class AllDataViewFactory(private val activity: AllDataActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The layout is inflated without a parent, so this view itself becomes the binding
                // root.
                val view = activity.layoutInflater.inflate(2131558430, null, false)
                // id always holds the view about to be looked up, so when a lookup fails the
                // exception below names that exact view.
                var id = 2131361879
                val appBar = view.findViewById<View>(2131361879) as AppBarLayout?
                if (appBar != null) {
                    val root = view as ConstraintLayout
                    id = 2131361921
                    val titleView = view.findViewById<View>(2131361921)
                    if (titleView != null) {
                        val titleBar = IncludeTitleBarBinding.bind(titleView)
                        id = 2131361936
                        // The coordinator layout is only checked for presence and is not passed to
                        // the binding.
                        if ((view.findViewById<View>(2131361936) as CoordinatorLayout?) != null) {
                            id = 2131362285
                            val refreshLayout = view.findViewById<View>(2131362285) as SmartRefreshLayout?
                            if (refreshLayout != null) {
                                id = 2131362294
                                val recordList = view.findViewById<View>(2131362294) as RecyclerView?
                                if (recordList != null) {
                                    id = 2131362301
                                    val typeList = view.findViewById<View>(2131362301) as RecyclerView?
                                    if (typeList != null) {
                                        id = 2131362455
                                        val dateText = view.findViewById<View>(2131362455) as TextView?
                                        if (dateText != null) {
                                            id = 2131362498
                                            val tipText = view.findViewById<View>(2131362498) as TextView?
                                            if (tipText != null) {
                                                // The binding receives the root plus seven of the
                                                // eight looked-up views, in this order.
                                                return AllDataBinding(root, appBar, titleBar, refreshLayout, recordList, typeList, dateText, tipText)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns the failing id
                // into its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> GasTypeAdapter(activity.activityContext, ArrayList())
            else -> MacViewModelFactory(activity.deviceMac, EmptyTitleProvider as (String) -> ViewModel)
        }
    }
}
