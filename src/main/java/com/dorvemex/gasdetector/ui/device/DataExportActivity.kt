/*
 * Shows a screen where the user chooses a start and an end date, then exports the device's history
 * for that range. Clicks on the two date rows and the export button go to DataExportClickListener
 * instances, told apart by index. DataExportCallback instances observe three view-model streams.
 * The date fields are @JvmField so those helper classes can write them directly.
 */
package com.dorvemex.gasdetector.ui.device

import app.device.actions.DataExportBinder
import app.device.actions.DataExportCallback
import app.device.actions.DataExportClickListener
import app.device.actions.ExportEndDateListener
import app.device.actions.ExportStartDateListener
import androidx.activity.viewModels
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityDataExportBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import app.util.ResultUtils
import app.device2.DorveMexKvStore as AppKvStore
import app.device.DeviceDetailViewModel2
import app.view.util.ViewUtils

class DataExportActivity : BaseActivity() {
    companion object {
        const val DEFAULT_EXPORT_VALUE = 0
    }

    /**
     * The binding is built lazily by DataExportBinder selector 0, on first access.
     */
    val binding: ActivityDataExportBinding by lazy(DataExportBinder(this, 0) as () -> ActivityDataExportBinding)
    @JvmField val locale = ViewUtils.localeForId(AppKvStore.languageId).locale
    var startTime = System.currentTimeMillis()
    /**
     * The activity-scoped view model gets its factory from DataExportBinder selector 5.
     */
    val viewModel by viewModels<DeviceDetailViewModel2> { DataExportBinder(this, 5)() as ViewModelProvider.Factory }
    var endTime: Long = 0
    @JvmField var startYear: Int = 0
    @JvmField var startMonth: Int = 0
    @JvmField var startDay: Int = 0
    @JvmField var endYear: Int = 0
    @JvmField var endMonth: Int = 0
    @JvmField var endDay: Int = 0
    val exportClickListener =
        ExportStartDateListener(this)

    /**
     * exportDir and dialogHolder are plain Lazy objects rather than delegated properties. Callers
     * read .value, and only then does the DataExportBinder initializer run.
     */
    val exportDir = lazy(DataExportBinder(this, 1))

    val dialogHolder = lazy(DataExportBinder(this, 2))

    override fun getContentLayout() = binding.root

    override fun getTitleRes() = R.string.device_detail_exported_title

    override fun initView() {
        binding.exportButton.isEnabled = true
    }

    val exportResultListener =
        ExportEndDateListener(this)

    override fun initListener() {
        viewModel.refresh()
        // The status is set synchronously, before the observers below are attached. refresh runs
        // before it.
        viewModel.statusLiveData.value = ResultUtils.getVersionName(this)
        binding.exportStartDateItem.setOnClickListener(DataExportClickListener(this, 0))
        binding.exportEndDateItem.setOnClickListener(DataExportClickListener(this, 1))
        binding.exportButton.setOnClickListener(DataExportClickListener(this, 2))
        // Callback selectors 0 to 2 handle, in order, the alarm, summary and weather streams.
        viewModel.alarmLiveData.observe(this, Observer(DataExportCallback(this, 0)::invoke))
        viewModel.summaryLiveData.observe(this, Observer(DataExportCallback(this, 1)::invoke))
        viewModel.weatherLiveData.value.observe(this, Observer(DataExportCallback(this, 2)::invoke))
        viewModel.syncOfflineHistory()
    }
}
