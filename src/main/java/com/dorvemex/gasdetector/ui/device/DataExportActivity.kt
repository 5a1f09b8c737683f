package com.dorvemex.gasdetector.ui.device

import app.device.actions.DataExportBinder
import app.device.actions.DataExportCallback
import app.device.actions.DataExportClickListener
import app.device.actions.ExportEndDateListener
import app.device.actions.ExportStartDateListener
import androidx.activity.viewModels
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import databinding.ActivityDataExportBinding
import observers.ObserverWrapper
import app.util.ResultUtils
import app.device2.DorveMexKvStore as AppKvStore
import app.device.DeviceDetailViewModel2
import app.view.util.ViewUtils

class DataExportActivity : BaseActivity() {
    companion object {
        const val DEFAULT_EXPORT_VALUE = 0
    }

    /**
     * Created lazily on first access; getContentLayout is the first caller.
     */
    private val binding: ActivityDataExportBinding by lazy(DataExportBinder(this, 0))
    /**
     * Resolved once at construction from the stored language id.
     */
    private val locale = ViewUtils.localeForId(AppKvStore.languageId).locale
    private var startTime = System.currentTimeMillis()
    private val viewModel by viewModels<DeviceDetailViewModel2>()
    var exportFieldP0: Long = 0
    var exportFieldP: Int = 0
    var exportFieldV: Int = 0
    var exportFieldW: Int = 0
    var exportFieldQ: Int = 0
    var exportFieldU: Int = 0
    var exportFieldZ: Int = 0
    private val exportClickListener =
        ExportStartDateListener(this)

    /**
     * Formatter and file name provider are built only when an export first needs them.
     */
    private val dateFormatter by lazy(DataExportBinder(this, 1))

    private val fileNameProvider by lazy(DataExportBinder(this, 2))

    override fun getContentLayout() = binding.root

    override fun getTitleRes() = R.string.device_detail_exported_title

    override fun initView() {
        // Enabled on every setup, so a previous disabled state from the layout never carries over.
        binding.exportButton.isEnabled = true
    }

    private val exportResultListener =
        ExportEndDateListener(this)

    override fun initListener() {
        viewModel.refresh()
        // The status is seeded before observers attach, so the first delivered value is this text.
        viewModel.statusLiveData.value = ResultUtils.getVersionName(this)
        // The index picks the row: 0 start date, 1 end date, 2 export.
        binding.startDateItem.setOnClickListener(DataExportClickListener(this, 0))
        binding.endDateItem.setOnClickListener(DataExportClickListener(this, 1))
        binding.exportButton.setOnClickListener(DataExportClickListener(this, 2))
        viewModel.alarmLiveData.observe(this, ObserverWrapper(9, DataExportCallback(this, 0)))
        viewModel.summaryLiveData.observe(this, ObserverWrapper(9, DataExportCallback(this, 1)))
        // syncOfflineHistory runs after every observer is registered, in the same order as the
        // bulk delete screen.
        viewModel.weatherLiveData.value.observe(this, ObserverWrapper(9, DataExportCallback(this, 2)))
        viewModel.syncOfflineHistory()
    }
}
