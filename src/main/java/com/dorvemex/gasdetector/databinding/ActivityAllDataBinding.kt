/*
 * Binds the all-data layout's app bar, title bar, refresh container, two lists, date text and
 * empty-state tip. Both inflate overloads end in bind, which fails with a NullPointerException
 * naming the first id it cannot find.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.R
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** View binding of layout activity_all_data: the recorded history, day by day. */
class ActivityAllDataBinding(
    val root: ConstraintLayout,
    val appBar: AppBarLayout,
    val titleBar: IncludeTitleBarBinding,
    val refreshLayout: SmartRefreshLayout,
    val rvData: RecyclerView,
    val rvType: RecyclerView,
    val tvDate: TextView,
    val tvEmptyTip: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAllDataBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAllDataBinding {
            // Passing false makes inflate return the inflated root itself, which is what bind
            // needs. With true, LayoutInflater would return the parent instead.
            val root = inflater.inflate(R.layout.activity_all_data, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityAllDataBinding {
            // need returns the view for the id or throws. T is inferred from the constructor
            // parameter that each call fills.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // coordinator_layout is required but not kept. The lookup only makes binding fail when
            // the layout lacks it, and its result is dropped.
            need<CoordinatorLayout>(R.id.coordinator_layout)
            return ActivityAllDataBinding(root as ConstraintLayout, need(R.id.app_bar),
                IncludeTitleBarBinding.bind(need<View>(R.id.title_bar)),
                need(R.id.refresh_layout),
                need(R.id.rv_data),
                need(R.id.rv_type),
                need(R.id.tv_date),
                need(R.id.tv_empty_tip))
        }
    }
}
