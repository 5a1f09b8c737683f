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
import databinding.ActivityDataBulkDeleteBinding
import formatting.DecimalFormatter
import observers.ObserverWrapper
import app.device2.DorveMexKvStore as AppKvStore
import app.device.DeviceDetailViewModel2
import app.view.util.ViewUtils

/**
 * Time range Clear historical data
 */
class DataBulkDeleteActivity : BaseActivity() {
    /**
     * Shared by both range appliers; minus one gives the -1 that marks a start or end value as not
     * yet picked.
     */
    companion object {
        const val DEFAULT_RANGE_VALUE = 0

        /**
         * Stores the picked start hour in startYear and minute in endYear, then shows them as
         * "hh:mm" on the start time row.
         */
        fun applyStartRange(activity: DataBulkDeleteActivity, hour: Int, minute: Int) {
            activity.startYear = hour
            activity.endYear = minute
            activity.binding.startTimeItem.hint =
                "${DecimalFormatter.twoDigits(hour)}:${DecimalFormatter.twoDigits(minute)}"
        }

        /**
         * Same as applyStartRange for the end row: hour goes to startMonth, minute to endMonth.
         */
        fun applyEndRange(activity: DataBulkDeleteActivity, hour: Int, minute: Int) {
            activity.startMonth = hour
            activity.endMonth = minute
            activity.binding.endTimeItem.hint =
                "${DecimalFormatter.twoDigits(hour)}:${DecimalFormatter.twoDigits(minute)}"
        }
    }

    /**
     * Built on first access, which is the getContentLayout call, so the view tree exists before
     * any listener touches it.
     */
    private val binding: ActivityDataBulkDeleteBinding by lazy(BulkDeleteDispatch(this, 0))

    /**
     * Read once when the activity is created; a language change made later is not seen by this
     * instance.
     */
    private val locale = ViewUtils.localeForId(AppKvStore.languageId).locale
    /**
     * -1 is below any hour or minute, so an untouched field is never confused with a real 0.
     */
    private var startYear = DEFAULT_RANGE_VALUE - 1
    private var endYear = DEFAULT_RANGE_VALUE - 1

    private var startMonth = DEFAULT_RANGE_VALUE - 1
    private var endMonth = DEFAULT_RANGE_VALUE - 1

    /**
     * Epoch milliseconds taken when the activity object is constructed, not when the screen is
     * shown.
     */
    private var startTime = System.currentTimeMillis()

    private val viewModel by viewModels<DeviceDetailViewModel2>()

    var pickerFieldP: Int = 0
    var pickerFieldQ: Int = 0
    var pickerFieldT0: Long = 0
    var pickerFieldP0: Int = 0
    var pickerFieldQ0: Int = 0
    var pickerFieldU: Int = 0
    var pickerFieldZ: Int = 0

    override fun getContentLayout() = binding.root

    override fun getTitleRes() = R.string.device_detail_bulk_delete_title

    override fun initView() {}

    private val startPickerListener =
        ExportDateListener(this)

    private val endPickerListener =
        BulkDeleteStartTimeListener(this)

    private val deleteListener =
        BulkDeleteDateListener(this)

    private val cancelListener =
        BulkDeleteEndTimeListener(this)

    override fun initListener() {
        viewModel.refresh()
        // One listener class serves every row; the second argument selects the action and each
        // index is used once.
        binding.startDateItem.setOnClickListener(BulkDeleteClickListener(this, 0))
        binding.startTimeItem.setOnClickListener(BulkDeleteClickListener(this, 1))
        binding.endDateItem.setOnClickListener(BulkDeleteClickListener(this, 2))
        binding.endTimeItem.setOnClickListener(BulkDeleteClickListener(this, 3))
        binding.deleteButton.setOnClickListener(BulkDeleteClickListener(this, 4))
        // Observers are bound to this activity's lifecycle, so they stop receiving updates once it
        // is destroyed.
        viewModel.alarmLiveData.observe(this, ObserverWrapper(8, BulkDeleteRangeHandler(this, 0)))
        viewModel.sensorLiveData.value.observe(this, ObserverWrapper(8, BulkDeleteRangeHandler(this, 1)))
        viewModel.syncOfflineHistory()
    }

}
