/*
 * Shows and edits the settings of one gas detector. initData seeds the view model from the stored
 * DeviceConfig, then observes its LiveData to fill row hints, switch states and row visibility.
 * Row taps reach onClick. It opens wheel dialogs, whose listeners are built lazily, or starts
 * other device screens with the device MAC. Switch taps go to DeviceSettingClickListener instances
 * attached in afterInit. SettingReceiver is registered in afterInit and unregistered in onDestroy.
 * When a connect status of 3 arrives, it repeats the view model's listener setup and re-enables
 * the switches if device info is present.
 */
package com.dorvemex.gasdetector.ui.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.libdatabase.entity.DeviceConfig
import app.common.ToastHelper
import app.util.ResultUtils as ReceiverCompat
import com.dorvemex.gasdetector.databinding.ActivityDeviceSettingBinding as DeviceSettingBinding
import app.device.actions.DeviceSettingCallback
import app.device.actions.DeviceSettingClickListener
import androidx.lifecycle.Observer
import app.device.actions.DeviceSettingViewAction
import app.device.loadDeviceDetails
import kotlinx.coroutines.launch
import app.ui.compat.ViewHelper
import app.device.DeviceDetailViewModel
import app.device.DeviceSettingsViewModel

class DeviceSettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Inflated on first use, which is getContentLayout at the latest; every other member reaches
     * the views through this one instance.
     */
    val binding by lazy {
        DeviceSettingBinding.inflate(
            layoutInflater
        )

    }

    /**
     * The factory comes from DeviceSettingViewAction. The cast throws when the view model is first
     * created if that call returns anything that is not a ViewModelProvider.Factory.
     */
    val viewModel: DeviceSettingsViewModel by viewModels { DeviceSettingViewAction(this, 9)() as ViewModelProvider.Factory }

    /**
     * Built with the default factory and scoped to this activity. Its website drives both the
     * visibility of htLabel and the page that htLabel opens.
     */
    val detailViewModel by lazy {
        ViewModelProvider(this)[DeviceDetailViewModel::class.java]
    }

    /**
     * Stays null until initView registers it. The altitude branch of onClick uses a safe call, so
     * a tap before then launches nothing.
     */
    var launcher: ActivityResultLauncher<Intent>? = null

    val settingReceiver: SettingReceiver = SettingReceiver()

    inner class SettingReceiver : BroadcastReceiver() {
        // Only FLAG_CONNECT_STATUS broadcasts with BLE_STATUS 3 act. A missing extra reads as 0
        // and is ignored, like any other status.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && "FLAG_CONNECT_STATUS" == intent.action) {
                val bleStatus = intent.getIntExtra("BLE_STATUS", 0)
                if (3 == bleStatus) {
                    viewModel.initListener()
                    // Switches are enabled only if device info exists at the moment the broadcast
                    // arrives. Otherwise they stay disabled even after status 3.
                    setSwitchesEnabled(viewModel.hasDeviceInfo())
                }
            }
        }
    }

    override fun getTitleRes(): Int {
        return R.string.fr_device_setting_title
    }

    override fun getContentLayout(): ConstraintLayout = binding.root

    override fun initData() {
        // Also called again by SettingReceiver after each status 3 broadcast, so whatever it sets
        // up must tolerate repeated calls.
        viewModel.initListener()
        val config: DeviceConfig = viewModel.deviceConfig
        viewModel.onLightness(config.lightness)
        viewModel.onScreenOffTime(config.screenOff)
        viewModel.onPowerOffTime(config.powerOff)
        // Numeric settings go to the view model unchanged. The view model produces the hint
        // strings that the observers below display.
        viewModel.onOfflineHistoryInterval(config.dataRecordingInterval)
        // Flags are inverted into the device's 0/1 form: true becomes 0, which the view model
        // turns back into a checked switch.
        viewModel.onCoSoundSwitch(if (config.coAlarmSound) 0 else 1)
        viewModel.onCo2Switch(if (config.co2Function) 0 else 1)
        viewModel.onCo2SoundSwitch(if (config.co2AlarmSound) 0 else 1)
        viewModel.onCo2Interval(config.co2OperationInterval)
        viewModel.onKeyPressSoundSwitch(if (config.keyPressSound) 0 else 1)
        // postValue delivers the mode on the main thread later, not before initData returns.
        viewModel.altitudeCalibrationMode.postValue(config.altitudeCalibrationMode)

        val mac = viewModel.deviceMac
        // Loading runs in the view model's scope, so it outlives a configuration change of the
        // activity but is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.loadDeviceDetails(mac)
        }

        // Each hint holds the current value as text. onClick hands that hint to showWheelDialog as
        // the value to preselect.
        viewModel.lightness.observe(this) {
            binding.selectDeviceSetting.hint = it
        }
        viewModel.screenOffTime.observe(this) {
            binding.contrastSetting.hint = it
        }
        viewModel.powerOffTime.observe(this) {
            binding.powerOffButton.hint = it
        }
        viewModel.offlineHistoryInterval.observe(this) {
            binding.offlineRecordInterval.hint = it
        }
        viewModel.co2Interval.observe(this) {
            binding.co2IntervalSetting.hint = it
        }
        viewModel.coSoundSwitch.observe(this) {
            binding.slCoSound.setSwitchChecked(it)
        }
        viewModel.co2Switch.observe(this) {
            binding.slCo2FuncSwitch.setSwitchChecked(it)
        }
        viewModel.co2SoundSwitch.observe(this) {
            binding.slCo2SoundSwitch.setSwitchChecked(it)
        }
        viewModel.keyPressSoundSwitch.observe(this) {
            binding.pressureSetting.setSwitchChecked(it)
        }
        // co2Switch has a second observer. The same value that checks the CO2 switch also shows or
        // hides the CO2 alarm row.
        viewModel.co2Switch.observe(this) {
            binding.setCo2Alarm.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Null or empty hides the label. onClick checks the value again because the label can
        // still be tapped while it is being shown.
        detailViewModel.website.observe(this) {
            binding.htLabel.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.co2IntervalEnabled.observe(this) {
            binding.co2IntervalSetting.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.altitudeEnabled.observe(this) {
            binding.altitudeSettingLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        // The product's rows (CO2, pressure tendency, weather alerts) and its website.
        viewModel.detailsFeatures.observe(this, Observer(DeviceSettingCallback(this, 2)))
        viewModel.device2.observe(this, Observer(DeviceSettingCallback(this, 0)))

    }


    /**
     * Each listener is created once, on the first tap of its row, and reused for every later
     * dialog of that row.
     */
    val lightnessListener by lazy { DeviceSettingViewAction(this, 2)() as WheelOneDialog.OnBtnClickListener }
    val screenOffTimeListener by lazy { DeviceSettingViewAction(this, 4)() as WheelOneDialog.OnBtnClickListener }
    val powerOffTimeListener by lazy { DeviceSettingViewAction(this, 5)() as WheelOneDialog.OnBtnClickListener }
    val offlineHistoryListener by lazy { DeviceSettingViewAction(this, 6)() as WheelOneDialog.OnBtnClickListener }
    val co2IntervalListener by lazy { DeviceSettingViewAction(this, 3)() as WheelOneDialog.OnBtnClickListener }

    override fun onClick(v: View?) {

        // A null view is ignored.
        v ?: return
        // Every entry except "all data" and the label needs a detected device
        if (v.id != binding.seeAllDataView.id && v.id != binding.htLabel.id && !viewModel.hasDeviceInfo()) {
            ToastHelper.show(getString(R.string.device_not_detected))
            return
        }
        when (v.id) {
            // An empty or missing website does nothing, even though the label may still be
            // visible.
            binding.htLabel.id -> {
                val website = detailViewModel.website.value
                if (website.isNullOrEmpty()) {
                    return
                }
                ViewHelper.openWebPage(this, website)
            }

            // This row edits lightness: its items, listener and hint all come from the lightness
            // values.
            binding.selectDeviceSetting.id -> {
                showWheelDialog(
                    R.string.select_device,
                    viewModel.lightnessItems,
                    lightnessListener,
                    binding.selectDeviceSetting.hint
                )
            }

            // This row edits screen-off time despite its view name.
            binding.contrastSetting.id -> {
                showWheelDialog(
                    R.string.contrast_setting,
                    viewModel.screenOffTimeItems,
                    screenOffTimeListener,
                    binding.contrastSetting.hint
                )

            }

            binding.powerOffButton.id -> {
                showWheelDialog(
                    R.string.power_off_time_hint,
                    viewModel.powerOffTimeItems,
                    powerOffTimeListener,
                    binding.powerOffButton.hint
                )

            }

            binding.offlineRecordInterval.id -> {
                showWheelDialog(
                    R.string.offline_history_interval,
                    viewModel.offlineHistoryIntervalItems,
                    offlineHistoryListener,
                    binding.offlineRecordInterval.hint
                )

            }

            binding.co2IntervalSetting.id -> {
                showWheelDialog(
                    R.string.co2_sound_alarm_title,
                    viewModel.co2IntervalItems,
                    co2IntervalListener,
                    binding.co2IntervalSetting.hint
                )

            }

            // Both alarm rows open AlarmLevelSettingActivity with the device MAC. They differ only
            // in the ACTIVITY_TAG value.
            binding.setCoSoundAlarm.id -> {
                val intent = Intent(this, AlarmLevelSettingActivity::class.java)
                intent.putExtra("ACTIVITY_TAG", 5)
                intent.putExtra("deviceMac", deviceMac)
                startActivity(intent)
            }

            binding.setCo2Alarm.id -> {
                val intent = Intent(this, AlarmLevelSettingActivity::class.java)
                intent.putExtra("ACTIVITY_TAG", 2)
                intent.putExtra("deviceMac", deviceMac)
                startActivity(intent)
            }

            binding.seeAllDataView.id -> {
                ViewHelper.openDeviceActivity(
                    activityContext,
                    AllDataActivity::class.java,
                    deviceMac
                )
            }

            binding.slTempHumSettingView.id -> {
                ViewHelper.openDeviceActivity(
                    activityContext,
                    TempHumCompensationActivity::class.java,
                    deviceMac
                )
            }

            // pressureSetting, slCoSound, slCo2SoundSwitch and slCo2FuncSwitch are also routed
            // here but match no branch. A tap on them therefore only shows the "not detected"
            // toast when no device is present.
            binding.restoreFactory.id -> {
                // With no connected device nothing is written and no toast appears. Otherwise the toast
                // follows the write call whatever its outcome.
                viewModel.getDeviceInfo()?.let {
                    // Raw command sent to the connected device
                    it.sendRaw(byteArrayOf(22, -1, -1))
                    ToastHelper.show(getString(R.string.restore_factory_settings))
                }
            }

            binding.hourlyPressureTendencyView.id -> {
                ViewHelper.openDeviceActivity(
                    activityContext,
                    HourlyPressureTendencySetActivity::class.java,
                    deviceMac
                )
            }

            binding.weatherAlertSetting.id -> {
                ViewHelper.openDeviceActivity(
                    activityContext,
                    WeatherTipSettingsActivity::class.java,
                    deviceMac
                )
            }
            // Started through the launcher so that returning re-reads the altitude mode (see
            // initView).
            binding.altitudeSettingLayout.id -> {
                val intent = Intent(this, AltitudeSettingActivity::class.java)
                intent.putExtra("deviceMac", deviceMac)
                launcher?.launch(intent)
            }
        }
    }

    override fun afterInit() {
        // Listens only for FLAG_CONNECT_STATUS; it is removed again in onDestroy.
        ReceiverCompat.registerReceiverCompat(this, settingReceiver, IntentFilter("FLAG_CONNECT_STATUS"))
        binding.htLabel.setOnClickListener(this)
        binding.selectDeviceSetting.setOnClickListener(this)
        binding.contrastSetting.setOnClickListener(this)
        binding.powerOffButton.setOnClickListener(this)
        binding.offlineRecordInterval.setOnClickListener(this)
        binding.co2IntervalSetting.setOnClickListener(this)
        binding.setCoSoundAlarm.setOnClickListener(this)
        binding.setCo2Alarm.setOnClickListener(this)
        binding.seeAllDataView.setOnClickListener(this)
        binding.slTempHumSettingView.setOnClickListener(this)
        binding.pressureSetting.setOnClickListener(this)
        binding.restoreFactory.setOnClickListener(this)
        binding.slCoSound.setOnClickListener(this)
        binding.slCo2SoundSwitch.setOnClickListener(this)
        binding.slCo2FuncSwitch.setOnClickListener(this)

        // A tap on a switch writes its new checked state to the device.
        binding.slCoSound.setOnSwitchBtnListener(DeviceSettingClickListener(this, binding, 1))
        binding.slCo2SoundSwitch.setOnSwitchBtnListener(DeviceSettingClickListener(this, binding, 2))
        binding.slCo2FuncSwitch.setOnSwitchBtnListener(DeviceSettingClickListener(this, binding, 0))
        binding.pressureSetting.setOnSwitchBtnListener(DeviceSettingClickListener(this, binding, 3))
        binding.hourlyPressureTendencyView.setOnClickListener(this)
        binding.weatherAlertSetting.setOnClickListener(this)
        binding.altitudeSettingLayout.setOnClickListener(this)
        // Without device info the switches start disabled until SettingReceiver sees status 3.
        setSwitchesEnabled(viewModel.hasDeviceInfo())
    }

    override fun initView() {
        binding.co2IntervalSetting.visibility = View.GONE
        // Registered in initView because Android requires result launchers to be registered before
        // the activity is started. The callback ignores the result code and re-posts the altitude
        // mode from deviceConfig.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.altitudeCalibrationMode.postValue(viewModel.deviceConfig.altitudeCalibrationMode)
        }
    }

    /**
     * Shows or hides the CO2 alarm row, the CO2 function switch and the factory reset row
     * together.
     */
    fun setOptionsVisible(visible: Boolean) {
        if (visible) {
            binding.setCo2Alarm.visibility = View.VISIBLE
            binding.slCo2FuncSwitch.visibility = View.VISIBLE
            binding.restoreFactory.visibility = View.VISIBLE
        } else {
            binding.setCo2Alarm.visibility = View.GONE
            binding.slCo2FuncSwitch.visibility = View.GONE
            binding.restoreFactory.visibility = View.GONE
        }
    }

    /**
     * Sets both enabled and clickable on the inner switch views only, so the rows themselves still
     * receive taps.
     */
    fun setSwitchesEnabled(enabled: Boolean) {
        binding.pressureSetting.switchView.isEnabled = enabled
        binding.slCoSound.switchView.isEnabled = enabled
        binding.slCo2SoundSwitch.switchView.isEnabled = enabled
        binding.slCo2FuncSwitch.switchView.isEnabled = enabled
        binding.pressureSetting.switchView.isClickable = enabled
        binding.slCoSound.switchView.isClickable = enabled
        binding.slCo2SoundSwitch.switchView.isClickable = enabled
        binding.slCo2FuncSwitch.switchView.isClickable = enabled
    }


    /**
     * The wheel dialog receives the title text, the item list and the current hint as selectValue,
     * which the dialog can use to preselect an item. extraStr is always empty here.
     */
    fun showWheelDialog(
        title: Int,
        data: ArrayList<out Parcelable>,
        listener: WheelOneDialog.OnBtnClickListener,
        str: String
    ) {
        val titleText = getString(title)
        val wheel = WheelOneDialog()
        val bundle = Bundle()
        bundle.putString("title", titleText)
        bundle.putFloat("titleSizeDp", 20f)
        bundle.putParcelableArrayList("dataList", data)
        bundle.putString("extraStr", "")
        bundle.putString("selectValue", str)
        wheel.arguments = bundle
        wheel.listener = listener
        wheel.showDialog(supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in afterInit.
        unregisterReceiver(settingReceiver)
    }

}
