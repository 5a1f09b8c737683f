/*
 * Chooses between standard and altitude calibration and shows the calibrated altitude in the
 * user's chosen unit. initListener registers the view model with the device for its MAC, then
 * posts the config's mode and its altitude, converting the altitude when the stored unit is not 0.
 * afterInit wires the two clickable areas and observes both LiveData streams through
 * AltitudeCallback. setMode records the chosen mode and swaps highlight styles between the two
 * areas. saveAndExit, also reached by back, writes the mode into deviceConfig, syncs it for the
 * MAC, and returns it under "Mode".
 */
package com.dorvemex.gasdetector.ui.device

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityAltitudeSettingBinding as AltitudeBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.device.actions.AltitudeCallback
import app.device.actions.AltitudeClickListener
import app.device.actions.AltitudeFactory
import app.device.actions.AltitudeWheelListener
import app.device.actions.UnitSuffixProvider
import app.device2.DeviceConfigCache
import app.device2.DorveMexKvStore as KvStore
import app.device.DeviceOptionsViewModel
import kotlin.math.roundToInt

/**
 * 高度校准设置页面
 */
class AltitudeSettingActivity : BaseActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * The unit is read once on first access; later changes to the stored unit are not seen by this
     * property.
     */
    private val altitudeUnit by lazy { KvStore.altitudeUnit }

    override fun shouldHideSubtitle(): Boolean = false

    override fun getTitleRes(): Int = 2131886290

    /**
     * Inflated on first access and shared by getContentLayout and all view code.
     */
    val binding by lazy(AltitudeFactory(this, 1) as () -> AltitudeBinding)

    val viewModel: DeviceOptionsViewModel by viewModels { AltitudeFactory(this, 7)() as ViewModelProvider.Factory }

    /**
     * The altitude picker's confirm listener and the unit suffix (" ft" or " m") it shows.
     */
    val calibrationLazy = lazy(AltitudeFactory(this, 0) as () -> AltitudeWheelListener)
    val unitSelectorLazy = lazy(UnitSuffixProvider)

    /**
     * A stored unit of 1 gives "ft" and any other value gives "m".
     */
    private val unitText by lazy { if (1 == altitudeUnit) "ft" else "m" }

    /**
     * Stays -1 until setMode runs; saveAndExit writes whatever value it holds.
     */
    var calibrationMode = -1
    var pendingMode = -1

    override fun getContentLayout(): ConstraintLayout = binding.root

    /**
     * The config is updated before the sync call, so the sync sees the new mode.
     */
    override fun saveAndExit() {
        val vm = viewModel
        vm.deviceConfig.altitudeCalibrationMode = calibrationMode
        DeviceConfigCache.syncDeviceConfig(vm.deviceMac)
        setResult(Activity.RESULT_OK, Intent().putExtra("Mode", calibrationMode))
        finish()
    }

    /**
     * Back is consumed by returning true after saveAndExit, so the default back handling does not
     * run.
     */
    override fun onKeyDown(keyCode: Int, e: KeyEvent?): Boolean {
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            saveAndExit()
            true
        } else {
            super.onKeyDown(keyCode, e)
        }
    }

    override fun initView() {

    }

    override fun initListener() {
        // The stored unit is read directly here, so this label follows the same 1-means-ft rule as
        // unitText.
        binding.altitudeTipsBottom.text = if (1 == KvStore.altitudeUnit) "ft" else "m"
        // 获取当前设置模式
        viewModel.apply {
            // With no connected device for the MAC, the safe call skips registration without
            // error.
            BleConnectManager.getDevice(deviceMac)?.listeners?.add(viewModel)
            val config = deviceConfig
            calibrationEnabled.value.postValue(config.altitudeCalibrationMode)

            // A unit of 0 keeps the stored number; any other unit multiplies by 3.28084, so 100
            // becomes 328.084 and rounds to 328.
            val feet = config.altitudeM
            val value = if (null != feet) {
                val meters = feet.toFloat()
                val fl = if (KvStore.altitudeUnit == 0) meters else meters * 3.28084f
                fl.roundToInt()
            } else {
                // A missing altitude posts 8848 as it stands, without unit conversion.
                8848
            }
            calibratedAltitude.value.postValue(value)
        }
    }

    /**
     * Runs after initListener, so the posted values reach these observers once the main thread
     * delivers them.
     */
    override fun afterInit() {

        // Altitude mode opens the altitude picker; standard mode needs no value.
        binding.value.setOnClickListener(AltitudeClickListener(this, 0))

        binding.leftText.setOnClickListener(AltitudeClickListener(this, 1))

        // 监听高度变化
        viewModel.calibratedAltitude.value.observe(this, Observer(AltitudeCallback(this, 0)))

        // 校准模式 LiveData
        viewModel.calibrationEnabled.value.observe(this, Observer(AltitudeCallback(this, 1)))
    }

    // 按模式切换选中样式
    fun setMode(mode: Int) {
        // 设置当前模式
        calibrationMode = mode

        // Mode 0 highlights leftText and dims the value side; any other mode reverses the two. The
        // icon uses a resource id in one branch and the lazily loaded drawable in the other.
        if (mode == 0) {
            binding.leftText.setBackgroundResource(2131230865)
            binding.leftText.setTextColor(selectedColor)
            binding.value.setBackgroundResource(2131230864)
            binding.rightText.setTextColor(defaultColor)
            binding.altitudeTipsTop.setTextColor(defaultColor)
            binding.altitudeTipsBottom.setTextColor(defaultColor)
            binding.icon.setImageResource(2131231034)
        } else {
            binding.leftText.setBackgroundResource(2131230864)
            binding.leftText.setTextColor(defaultColor)
            binding.value.setBackgroundResource(2131230865)
            binding.rightText.setTextColor(selectedColor)
            binding.altitudeTipsTop.setTextColor(selectedColor)
            binding.altitudeTipsBottom.setTextColor(selectedColor)
            binding.icon.setImageDrawable(drawable)
        }
    }

    /**
     * Both colours and the drawable load on first use, which is the first setMode call.
     */
    private val selectedColor by lazy { activityContext.resources.getColor(R.color.white) }
    private val drawable by lazy {
        activityContext.resources.getDrawable(R.drawable.ic_calibration_mode_selected)
    }
    private val defaultColor by lazy { activityContext.resources.getColor(R.color.text_unit_gray) }
}
