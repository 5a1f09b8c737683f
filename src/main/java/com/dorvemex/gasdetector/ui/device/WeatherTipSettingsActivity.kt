/*
 * Settings screen for the app's weather tips: alert time, pressure change, altitude warning and
 * fishing-weather values read from the device. afterInit wires help icons to TipsContentActivity
 * pages, rows to WeatherTipClickListener pickers, and observers that format each LiveData value
 * with its unit suffix. It then registers the view model with the connected device and loads
 * settings on an IO coroutine, so the observers are in place before results arrive. The picker
 * listeners are lazy and come from WeatherTipLazyProvider under selector numbers.
 */
package com.dorvemex.gasdetector.ui.device

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.device.actions.WeatherTipClickListener
import app.device.actions.WeatherTipLazyProvider
import app.device.actions.WeatherTipSettingsHandler
import app.device.loadDeviceSettings
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.DeviceSettingViewModel
import app.gas.indicator.BarometricGas
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityWeatherTipSettingsBinding as WeatherTipBinding

/**
 * app提示功能
 */
class WeatherTipSettingsActivity : BaseActivity() {

    /**
     * Renames the property's JVM getter so it does not clash with the explicit getBinding()
     * function below, which would otherwise share the signature getBinding().
     */
    @get:JvmName("weatherTipBinding")
    val binding: WeatherTipBinding by lazy {
        WeatherTipBinding.inflate(layoutInflater)
    }
    val viewModel by viewModels<DeviceSettingViewModel> { WeatherTipLazyProvider(this, 6)() as ViewModelProvider.Factory }

    val hourSuffix = " h"
    /**
     * Evaluated once at construction, so every label on this screen uses the unit current at that
     * time.
     */
    val unitSuffix = " ${BarometricGas.getUnit()}"
    val prefix = "< "

    val tipsAdapter = lazy(WeatherTipLazyProvider(this, 2) as () -> WheelOneDialog.OnBtnClickListener)
    val tempListener = lazy(WeatherTipLazyProvider(this, 3) as () -> WheelOneDialog.OnBtnClickListener)
    val highTempListener = lazy(WeatherTipLazyProvider(this, 0) as () -> WheelTwoDialog.OnBtnClickListener)

    override fun initView() {

    }

    override fun afterInit() {
        // Help targets map through showTipsButton: only TYPE_PRESSURE opens the
        // weather_1/weather_2 page, while humidity, rain duration and altitude all open
        // temp_15/temp_16.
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


        // The alert time, pressure change and altitude rows open their pickers.
        binding.tvTipsDurationRain.setOnClickListener(WeatherTipClickListener(this, 3))
        binding.tvAltitude.setOnClickListener(WeatherTipClickListener(this, 5))

        // Shows "1800" only until updateHint has run, since only then does the hint start with
        // the prefix.
        viewModel.weatherSettings.observe(this) {
            val s = binding.iconDurationRainHelp.hint?.toString().orEmpty()
            if (!s.startsWith(prefix)) {
                updateHint("1800")
            }
        }
        viewModel.alertTimeData.observe(this) {
            // An alert time of 3, for example, is shown as "3 h".
            binding.tvTipsDurationRain.text = "$it$hourSuffix"
        }

        viewModel.alertPressureData.observe(this) {
            // updateHint writes "< " plus the value plus the unit, which also makes later
            // weatherSettings updates skip the "1800" default.
            updateHint(it)
        }

        viewModel.altitudeWarningData.observe(this) {
            binding.tvAltitude.text = "$it$unitSuffix"
        }
        // A view keeps one click listener, so this replaces the help-page listener set on
        // iconDurationRainHelp earlier in this method.
        binding.iconDurationRainHelp.setOnClickListener(WeatherTipClickListener(this, 4))
        // A second observer on the same LiveData; both run on each change, in the order they were
        // registered.
        viewModel.weatherSettings.observe(this) { WeatherTipSettingsHandler(this, 1)(it) }
        viewModel.fishingWeatherData.observe(this) {
            // The list must hold at least two entries, or indexing throws; entry 0 goes to handler
            // 2 and entry 1 to handler 3.
            WeatherTipSettingsHandler(this, 2)(it[0].toString())
            WeatherTipSettingsHandler(this, 3)(it[1].toString())
        }
        BleConnectManager.getDevice(viewModel.deviceMac)?.listeners?.add(viewModel)
        // Runs off the main thread inside viewModelScope, so the load is cancelled when the view
        // model is cleared; results reach the observers registered above.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.loadDeviceSettings() }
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
     * Any type other than TYPE_PRESSURE falls through to the temperature help strings.
     */
    private fun showTipsButton(type: Int) {
        if (type == WeatherTipAdapter.TYPE_PRESSURE) {
            openTipsContent(R.string.weather_1, R.string.weather_2)
        } else {
            openTipsContent(R.string.temp_15, R.string.temp_16)
        }
    }

    /**
     * The extra keys must match those TipsContentActivity reads, or that screen keeps its layout
     * text.
     */
    fun openTipsContent(titleResId: Int, contentResId: Int) {
        val intent = Intent(this, TipsContentActivity::class.java)
        intent.putExtra("TITLE_RES_ID", titleResId)
        intent.putExtra("CONTENT_RES_ID", contentResId)
        startActivity(intent)
    }

    /** The binding as the screen's handlers read it. */
    fun getBinding(): WeatherTipBinding = binding

    /** Suffixes of the fishing-weather rows: the pressure change over 24 h and over 48 h. */
    val warnMsg get() = " hPa / 24$hourSuffix"
    val warnUnit get() = " hPa / 48$hourSuffix"

    /**
     * The hint is what the weatherSettings observer tests for the prefix; the value "1800" gives
     * "< 1800" followed by the unit suffix.
     */
    fun updateHint(value: String) {
        binding.iconDurationRainHelp.hint = prefix + value + unitSuffix
    }
}
