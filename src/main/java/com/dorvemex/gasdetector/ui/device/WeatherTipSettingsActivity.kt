package com.dorvemex.gasdetector.ui.device

import android.content.Intent
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.DeviceSettingViewModel
import app.gas.indicator.BarometricGas
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import databinding.DialogWeatherInputBinding
import databinding.WeatherTipBinding

/**
 * app提示功能
 */
class WeatherTipSettingsActivity : BaseActivity() {

    private val binding: WeatherTipBinding by lazy {
        WeatherTipBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<DeviceSettingViewModel>()

    private val hourSuffix = " h"
    /**
     * Evaluated once when the activity is built, so a later unit change shows only after it is
     * recreated.
     */
    private val unitSuffix = " ${BarometricGas.getUnit()}"
    private val prefix = "< "

    private val tipsAdapter by lazy { WeatherTipAdapter(this) }
    private val hintBinding: DialogWeatherInputBinding by lazy {
        DialogWeatherInputBinding.inflate(
            layoutInflater
        )
    }
    private val tipsButtonLazy by lazy { TipsButtonDialog() }

    override fun initView() {

    }

    override fun afterInit() {
        binding.tipsHumid.setOnClickListener {
            showTipsButton(WeatherTipAdapter.TYPE_HUMID)
        }
        binding.tipsPressure.setOnClickListener {
            showTipsButton(WeatherTipAdapter.TYPE_PRESSURE)
        }
        binding.tipsRainTime.setOnClickListener {
            showTipsButton(WeatherTipAdapter.TYPE_DURATION_RAIN)
        }
        binding.iconPressureHelp.setOnClickListener {
            showTipsButton(WeatherTipAdapter.TYPE_PRESSURE)
        }
        binding.iconAltitudeHelp.setOnClickListener {
            showTipsButton(WeatherTipAdapter.TYPE_ALTITUDE)
        }
        binding.iconDurationRainHelp.setOnClickListener {
            showTipsButton(WeatherTipAdapter.TYPE_DURATION_RAIN)
        }


        // Resets to "1800" only once updateHint has run, since only then does the hint start with
        // the prefix.
        viewModel.weatherSettings.observe(this) {
            val s = binding.iconDurationRainHelp.hint.toString()
            if (s.startsWith(prefix)) {
                updateHint("1800")
            }
        }
        viewModel.alertTimeData.observe(this) {
            binding.tvTipsDurationRain.text = "$it$hourSuffix"
        }

        viewModel.alertPressureData.observe(this) {
            updateHint(it)
        }

        viewModel.altitudeWarningData.observe(this) {
            binding.tvAltitude.text = "$it$hourSuffix"
        }
        // Observers are attached first so the values produced by getSetting are shown.
        BleConnectManager.findConnection(viewModel.deviceId)?.listeners?.add(viewModel)
        viewModel.getSetting()
    }

    override fun initListener() {

    }

    override fun shouldHideSubtitle(): Boolean {
        return false
    }

    override fun getTitleRes(): Int {
        return R.string.dashboard_5
    }

    override fun getContentLayout(): ConstraintLayout {
        return binding.root
    }

    /**
     * Only the pressure type has its own title and text; humidity, rain duration and altitude all
     * open the same pair.
     */
    private fun showTipsButton(type: Int) {
        if (type == WeatherTipAdapter.TYPE_PRESSURE) {
            openTipsContent(R.string.weather_1, R.string.weather_2)
        } else {
            openTipsContent(R.string.temp_15, R.string.temp_16)
        }
    }

    /**
     * Extra keys must match those read by TipsContentActivity.
     */
    private fun openTipsContent(titleResId: Int, contentResId: Int) {
        val intent = Intent(this, TipsContentActivity::class.java)
        intent.putExtra("TITLE_RES_ID", titleResId)
        intent.putExtra("CONTENT_RES_ID", contentResId)
        startActivity(intent)
    }

    /**
     * For example "1800" becomes "< 1800 " followed by the unit.
     */
    private fun updateHint(value: String) {
        binding.iconDurationRainHelp.hint = prefix + value + unitSuffix
    }
}
