package com.dorvemex.gasdetector.ui.device

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.TendencyViewModel
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import databinding.HourlyPressureBinding

/**
 * 小时气压趋势设置
 */
class HourlyPressureTendencySetActivity : BaseActivity() {

    /**
     * Created on first access, so the content layout and every view reference below share one
     * inflated hierarchy.
     */
    private val binding: HourlyPressureBinding by lazy {
        HourlyPressureBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<TendencyViewModel>()
    private val hourUnit = " h"

    /**
     * A tap shows the item text with the hour suffix and stores the row index in the view model.
     */
    private val tendencyAdapter by lazy { TendencyAdapter(this, object : OnWhatListener {
        override fun onItemClick(index: Int, data: String) {
            binding.valueView.setText("$data$hourUnit")
            viewModel.setTendency(index)
        }
    })
    }

    override fun initView() {

    }


    override fun initListener() {

    }

    override fun shouldHideSubtitle(): Boolean {
        return false
    }

    override fun afterInit() {
        binding.confirmButton.setOnClickListener {
            finish()
        }
        // Blank or null values are ignored, so the field keeps whatever it showed before.
        viewModel.tendencyLiveData.observe(this) {
            if (!it.isNullOrBlank()) {
                binding.valueView.setText("$it$hourUnit")
            }
        }
        // When no connection exists for this device, no listener is added.
        BleConnectManager.findConnection(viewModel.deviceId)?.listeners?.add(viewModel)
        // Posted after the observer is attached, so the stored setting reaches the field on the
        // main thread.
        viewModel.tendencyLiveData.postValue(viewModel.getSettings().hourTendency)
    }

    override fun getTitleRes(): Int {
        return R.string.device_custom_1
    }

    override fun getTextSize(): Float {
        return 16f
    }

    override fun getContentLayout(): ConstraintLayout {
        return binding.root
    }

}
