/*
 * Applies the observed values of AllDataActivity's view model to the screen, and kind chooses the
 * payload type. Kind 0 takes the gas type list, rebuilds the column header ids and sets up both
 * lists and the refresh layout, whose load-more callback then goes to AllDataLoadListener. Kind 1
 * takes the time bounds, fills startTime and lastLoadTime and calls loadHistory. Record lists
 * arrive in the default branch, which appends them to the record adapter and moves the shown date
 * back to the oldest loaded day. Kind 2 shows a no-more-data toast and ends the load.
 */
package app.device.actions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.devices.adapter.DataRowAdapter as DeviceRecordAdapter
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.AllDataActivity
import com.dorvemex.libdatabase.entity.DeviceData
import app.gas.GasType
import app.common.ToastHelper
import app.util.ResultUtils

/** 全部数据页的数据观察回调 */
class AllDataUpdateHandler(private val activity: AllDataActivity, private val kind: Int) : Function1<Any?, Any?> {
    @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as List<GasType>).let { t ->
            // 首项 -999 作为占位列
            activity.statusLazy.value.featureIds.run { this.clear(); add(-999); t.forEach { add(it.code) } }
            // The span count equals featureIds.size, so there is one placeholder column plus one per
            // gas type. For example, three types give four columns.
            activity.binding.rvType.setLayoutManager(GridLayoutManager(activity, activity.statusLazy.value.featureIds.size))
            // featureIds belongs to the statusLazy adapter, and it is filled before that adapter
            // is attached.
            activity.binding.rvType.setAdapter(activity.statusLazy.value)
            // The record adapter gets the same gas type list and starts with an empty data list,
            // which the default branch grows.
            activity.recordAdapter = DeviceRecordAdapter(activity, t, ArrayList())
            activity.binding.rvData.setLayoutManager(LinearLayoutManager(activity))
            activity.binding.rvData.setAdapter(activity.recordAdapter)
            val refreshLayout = activity.binding.refreshLayout
            // Pull-down refresh is off and load-more is on and automatic. Load-more is also
            // allowed when the content does not fill the screen, so a short or empty list can
            // still trigger AllDataLoadListener.
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setEnableAutoLoadMore(true)
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
            refreshLayout.setOnLoadMoreListener(AllDataLoadListener(activity))
            Unit
        }
        1 -> (p1 as Array<Long>).let {
            // With a non-empty array, index 0 becomes lastRefreshTime and index 1 becomes
            // startTime, so the array needs at least two entries.
            if (it.size != 0) {
                activity.setEmptyState(true)
                activity.lastRefreshTime = it[0]
                activity.startTime = it[1]
                // lastLoadTime starts at the start of the day containing startTime, as computed by
                // ResultUtils.startOfDay.
                activity.lastLoadTime = ResultUtils.startOfDay(activity.startTime)
                AllDataActivity.updateLoadingState(activity)
                activity.viewModel.loadHistory(activity.startTime + 1L)
                activity.binding.tvDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0)
                activity.binding.tvDate.setEnabled(true)
                (activity.binding.titleBar.ivRight as ImageView).setVisibility(View.VISIBLE)
                (activity.binding.titleBar.ivRight as ImageView).setEnabled(true)
            } else {
                // With an empty array the date falls back to the current time. The date text loses
                // its arrow and is disabled, and the right title-bar icon is hidden and disabled.
                activity.setEmptyState(false)
                activity.lastRefreshTime = 0
                activity.startTime = System.currentTimeMillis()
                activity.binding.tvDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                activity.binding.tvDate.setEnabled(false)
                (activity.binding.titleBar.ivRight as ImageView).setVisibility(View.INVISIBLE)
                (activity.binding.titleBar.ivRight as ImageView).setEnabled(false)
            }
            // Both branches end by showing startTime, formatted with localeCache, in the date text
            // and in the title.
            ResultUtils.formatTime(activity.startTime, activity.localeCache).also { s ->
                activity.binding.tvDate.setText(s)
                (activity.binding.titleBar.tvTitle as TextView).setText(s)
            }
            Unit
        }
        2 -> {
            // Each emission shows the no-more-data toast and then calls finishRefreshing, whose
            // result becomes this branch's return value.
            p1 as Boolean
            val string = activity.getString(R.string.box_data_no_more)
            ToastHelper.show(string)
            activity.finishRefreshing()
        }
        else -> (p1 as List<DeviceData>).let {
            AllDataActivity.updateLoadingState(activity)
            val adapter = activity.recordAdapter
            // Older records are appended below the newer ones. If no adapter exists yet, they are dropped
            // but the date still updates.
            if (adapter != null) {
                adapter.dataList.addAll(it)
                // After addAll, the size minus the batch size is the old size, so the insert
                // starts there. For example, 20 rows plus 10 new ones give start 20 and count 10.
                adapter.notifyItemRangeInserted(adapter.dataList.size - it.size, it.size)
            }
            // The shown date moves to the start of the day of the last record's createTime, so
            // this branch needs a non-empty list.
            activity.lastLoadTime = ResultUtils.startOfDay(it.last().createTime)
            ResultUtils.formatTime(activity.lastLoadTime, activity.localeCache).also { s ->
                activity.binding.tvDate.setText(s)
                (activity.binding.titleBar.tvTitle as TextView).setText(s)
            }
            activity.finishRefreshing()
        }
    }
}
