/*
 * Shows a screen where the user picks a start date and time and an end date and time, then clears
 * stored history within that range. Clicks on the four picker rows and the delete button go to
 * BulkDeleteClickListener instances, told apart by index. Picked times come back through
 * applyStartRange and applyEndRange, which write the activity's public range fields and the row
 * hints. The date and range fields are public or @JvmField so that helper classes in
 * app.device.actions can read and write them. initListener refreshes the view model, wires the
 * views, observes its LiveData and then starts syncOfflineHistory.
 */
package com.dorvemex.gasdetector.ui.device

import app.device.actions.BulkDeleteClickListener
import app.device.actions.BulkDeleteDateListener
import app.device.actions.BulkDeleteDispatch
import app.device.actions.BulkDeleteEndTimeListener
import app.device.actions.BulkDeleteRangeHandler
import app.device.actions.BulkDeleteStartTimeListener
import app.device.actions.ExportDateListener
import androidx.activity.viewModels
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityDataBulkDeleteBinding
import androidx.lifecycle.ViewModelProvider
import app.devices.adapter.DecimalFormatter
import androidx.lifecycle.Observer
import app.device2.DorveMexKvStore as AppKvStore
import app.device.DeviceDetailViewModel2
import app.view.util.ViewUtils

/**
 * Time range Clear historical data
 */
class DataBulkDeleteActivity : BaseActivity() {
    companion object {
        /**
         * The hour and minute fields start at DEFAULT_RANGE_VALUE - 1, which is -1. That lies
         * outside both 0..23 and 0..59, so an unpicked time stays distinguishable from any real
         * hour or minute.
         */
        const val DEFAULT_RANGE_VALUE = 0

        /**
         * Stores the picked start hour in startHour and minute in startMinute, then shows them as
         * "hh:mm" on the start time row.
         */
        @JvmStatic
        fun applyStartRange(activity: DataBulkDeleteActivity, hour: Int, minute: Int) {
            activity.startHour = hour
            activity.startMinute = minute
            activity.binding.startTimeItem.hint =
                "${DecimalFormatter.format(hour)}:${DecimalFormatter.format(minute)}"
        }

        /**
         * Same as applyStartRange for the end row: hour goes to endHour, minute to endMinute.
         */
        @JvmStatic
        fun applyEndRange(activity: DataBulkDeleteActivity, hour: Int, minute: Int) {
            activity.endHour = hour
            activity.endMinute = minute
            activity.binding.endTimeItem.hint =
                "${DecimalFormatter.format(hour)}:${DecimalFormatter.format(minute)}"
        }
    }

    /**
     * The binding is built lazily by BulkDeleteDispatch with selector 0, on first access.
     * getContentLayout and the companion helpers both reach it through this property.
     */
    val binding: ActivityDataBulkDeleteBinding by lazy(BulkDeleteDispatch(this, 0) as () -> ActivityDataBulkDeleteBinding)

    /**
     * The locale is read once, at construction, from the stored language id. A later language
     * change is seen only by a newly created activity.
     */
    @JvmField val locale = ViewUtils.localeForId(AppKvStore.languageId).locale
    var startHour = DEFAULT_RANGE_VALUE - 1
    var startMinute = DEFAULT_RANGE_VALUE - 1

    var endHour = DEFAULT_RANGE_VALUE - 1
    var endMinute = DEFAULT_RANGE_VALUE - 1

    /**
     * startTime starts at the current time in milliseconds, while endTime starts at 0 until the
     * user sets it.
     */
    var startTime = System.currentTimeMillis()

    /**
     * The view model is scoped to this activity by the viewModels delegate, with its factory
     * supplied by BulkDeleteDispatch selector 3.
     */
    val viewModel by viewModels<DeviceDetailViewModel2> { BulkDeleteDispatch(this, 3)() as ViewModelProvider.Factory }

    @JvmField var startYear: Int = 0
    @JvmField var startMonth: Int = 0
    var endTime: Long = 0
    @JvmField var startDay: Int = 0
    @JvmField var endYear: Int = 0
    @JvmField var endMonth: Int = 0
    @JvmField var endDay: Int = 0

    override fun getContentLayout() = binding.root

    override fun getTitleRes() = R.string.device_detail_bulk_delete_title

    override fun initView() {}

    /**
     * The listeners are created with the activity during construction, so they already exist when
     * the click handlers call into them.
     */
    val startDateListener =
        ExportDateListener(this)

    val startTimeListener =
        BulkDeleteStartTimeListener(this)

    val endDateListener =
        BulkDeleteDateListener(this)

    val endTimeListener =
        BulkDeleteEndTimeListener(this)

    /**
     * Click selectors 0 to 4 map, in order, to the start date, start time, end date, end time and
     * delete. syncOfflineHistory runs last, so both observers are attached before the sync
     * produces data.
     */
    override fun initListener() {
        viewModel.refresh()
        binding.startDateItem.setOnClickListener(BulkDeleteClickListener(this, 0))
        binding.startTimeItem.setOnClickListener(BulkDeleteClickListener(this, 1))
        binding.endDateItem.setOnClickListener(BulkDeleteClickListener(this, 2))
        binding.endTimeItem.setOnClickListener(BulkDeleteClickListener(this, 3))
        binding.deleteButton.setOnClickListener(BulkDeleteClickListener(this, 4))
        viewModel.alarmLiveData.observe(this, Observer(BulkDeleteRangeHandler(this, 0)::invoke))
        // sensorLiveData is a Lazy, and reading .value creates the LiveData before it is observed.
        viewModel.sensorLiveData.value.observe(this, Observer(BulkDeleteRangeHandler(this, 1)::invoke))
        viewModel.syncOfflineHistory()
    }

}
