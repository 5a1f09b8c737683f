package app.device.actions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.devices.adapter.DeviceRecordAdapter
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
            activity.statusLazy.value.typeIds.run { this.clear(); add(-999); t.forEach { add(it.id) } }
            // The span count equals typeIds.size, so there is one placeholder column plus one per
            // gas type. For example, three types give four columns.
            activity.binding.typeList.setLayoutManager(GridLayoutManager(activity, activity.statusLazy.value.typeIds.size))
            activity.binding.typeList.setAdapter(activity.statusLazy.value)
            // Each emission replaces the record adapter, dropping previously loaded records.
            activity.adapterLazy = DeviceRecordAdapter(activity, t, ArrayList())
            activity.binding.recordList.setLayoutManager(LinearLayoutManager(activity))
            activity.binding.recordList.setAdapter(activity.adapterLazy)
            val refreshLayout = activity.binding.refreshLayout
            refreshLayout.v0 = true
            refreshLayout.D = true
            refreshLayout.Q = false
            refreshLayout.p0 = true
            refreshLayout.Q0?.let { it.i.a = true }
            refreshLayout.w0 = AllDataLoadListener(activity)
            refreshLayout.x0 = AllDataLoadListener(activity)
            refreshLayout.D = true
            Unit
        }
        1 -> (p1 as Array<Long>).let {
            // A non-empty array must hold at least two entries. Index 0 is the last refresh time
            // and index 1 is the start time.
            if (it.size != 0) {
                AllDataActivity.setEmptyState(activity, true)
                activity.lastRefreshTime = it[0]
                activity.startTime = it[1]
                activity.lastLoadTime = ResultUtils.startOfDay(activity.startTime)
                AllDataActivity.updateLoadingState(activity)
                // The request bound is one past startTime, not startTime itself.
                activity.viewModel.loadBefore(activity.startTime + 1L)
                activity.binding.dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0)
                activity.binding.dateText.setEnabled(true)
                (activity.binding.titleBar.actionIcon as ImageView).setVisibility(View.VISIBLE)
                (activity.binding.titleBar.actionIcon as ImageView).setEnabled(true)
            } else {
                // With no data, the start time falls back to now. The date picker and action icon
                // are disabled.
                AllDataActivity.setEmptyState(activity, false)
                activity.lastRefreshTime = 0
                activity.startTime = System.currentTimeMillis()
                activity.binding.dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                activity.binding.dateText.setEnabled(false)
                (activity.binding.titleBar.actionIcon as ImageView).setVisibility(View.INVISIBLE)
                (activity.binding.titleBar.actionIcon as ImageView).setEnabled(false)
            }
            // Both branches end with the date text and title showing the same formatted start
            // time.
            ResultUtils.formatTime(activity.startTime, activity.localeCache).also { s ->
                activity.binding.dateText.setText(s)
                (activity.binding.titleBar.titleText as TextView).setText(s)
            }
            Unit
        }
        2 -> {
            // The Boolean value is ignored. Any emission means no older data remains.
            p1 as Boolean
            val string = activity.getString(R.string.box_data_no_more)
            ToastHelper.show(string)
            AllDataActivity.finishLoading(activity)
        }
        else -> (p1 as List<DeviceData>).let {
            AllDataActivity.updateLoadingState(activity)
            val adapter = activity.adapterLazy
            // Older records are prepended at index 0. If no adapter exists yet, they are dropped
            // but the date still updates.
            if (adapter != null) {
                adapter.dataList.addAll(0, it)
                adapter.notifyItemRangeInserted(0, it.size)
            }
            // The list must not be empty, because last() throws NoSuchElementException. The last
            // element's createTime sets the next load point.
            activity.lastLoadTime = ResultUtils.startOfDay(it.last().createTime)
            ResultUtils.formatTime(activity.lastLoadTime, activity.localeCache).also { s ->
                activity.binding.dateText.setText(s)
                (activity.binding.titleBar.titleText as TextView).setText(s)
            }
            AllDataActivity.finishLoading(activity)
        }
    }
}
