/*
 * Shows the hourly pressure tendency stored for a device and lets the user change it. The binding,
 * view model factory and wheel listener all come from HourlyPressureViewFactory under different
 * selector numbers, and the binding and listener are built lazily on first use. afterInit observes
 * the view model's tendency LiveData, registers the view model as a listener on the connected
 * device found by its MAC, and then posts the configured value so the observer shows it. The
 * confirm button only closes the screen.
 */
package com.dorvemex.gasdetector.ui.device

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.TendencyViewModel
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityHourlyPressureTendencyBinding as HourlyPressureBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.device.actions.DeviceLambda
import app.device.actions.HourlyPressureViewFactory
import app.device.actions.PressureWheelListener
import app.listeners.ClickDispatcher

/**
 * 小时气压趋势设置
 */
class HourlyPressureTendencySetActivity : BaseActivity() {

    val binding: HourlyPressureBinding by lazy(HourlyPressureViewFactory(this, 0) as () -> HourlyPressureBinding)

    /**
     * The factory is produced by calling the object HourlyPressureViewFactory gives for selector 4
     * and casting the result.
     */
    val viewModel by viewModels<TendencyViewModel> { HourlyPressureViewFactory(this, 4)() as ViewModelProvider.Factory }
    val hourUnit = " h"

    /**
     * The wheel's choice is shown with the hour suffix and written to the device.
     */
    val tendencyAdapter by lazy(HourlyPressureViewFactory(this, 1) as () -> PressureWheelListener)

    override fun initView() {

    }


    override fun initListener() {
        binding.tendencyView.setOnClickListener(ClickDispatcher(this, 5))
    }

    override fun shouldHideSubtitle(): Boolean {
        return false
    }

    override fun afterInit() {
        binding.confirmButton.setOnClickListener {
            finish()
        }
        // Each value is shown with the hour suffix.
        viewModel.tendencyLiveData.observe(this, Observer(DeviceLambda(this, 1)::invoke))
        // With no device for this MAC the safe calls skip registration, and device updates never
        // reach the view model.
        BleConnectManager.getDevice(viewModel.deviceMac)?.listeners?.add(viewModel)
        // postValue delivers on the main thread after the observer above is attached, so that
        // observer receives the stored tendency.
        viewModel.tendencyLiveData.postValue(viewModel.deviceConfig.hourTendency)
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
