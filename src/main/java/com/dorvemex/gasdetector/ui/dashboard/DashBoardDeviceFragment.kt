/*
 * Shows one gas detector's live readings, connection state and charts on a dashboard screen, with
 * the device chosen by the "deviceMac" argument. onCreate reads that address and starts the device
 * load. initView then registers a delete-data receiver and binds every LiveData of three view
 * models to a DashBoardCallback. The update* methods turn the delivered values into card contents.
 * onResume redraws the temperature, pressure and altitude parts when the stored unit settings no
 * longer match the units cached in this fragment's fields.
 */
package com.dorvemex.gasdetector.ui.dashboard

import com.dorvemex.gasdetector.databinding.FragmentDashboardDeviceBinding
import app.gas.indicator.BarometricGas as PressureUnit
import app.gas.GasType
import app.dashboard.ArrayListFactory
import app.dashboard.DashBoardCallback
import app.dashboard.DashBoardCardListener
import app.dashboard.DashboardClickListener
import app.dashboard.DeviceFragmentSupplier
import app.dashboard.initialLoad
import app.dashboard.loadDevice
import app.dashboard.refreshHumidity
import app.dashboard.RoundDotDrawableFactory
import app.dashboard.temperatureTab
import app.viewmodel.DeviceChartViewModel
import app.viewmodel.loadDevice
import app.viewmodel.DeviceViewModel
import app.device.DeviceDataViewModel
import app.device.DeviceDetailViewModel
import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.ui.widget.GasAdView
import android.view.View
import app.device2.DorveMexKvStore as SettingsStore
import app.util.ResultUtils as AppUtils
import mmkv.store.MmkvStore as MmkvUtil
import app.view.util.ViewUtils as LanguageUtil
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseBindingFragment
import com.dorvemex.gasdetector.bean.RecentValueBean
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.libdatabase.entity.BarometricWeatherData
import com.dorvemex.libdatabase.entity.DeviceData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.pow
import kotlin.math.roundToInt

class DashBoardDeviceFragment : BaseBindingFragment<FragmentDashboardDeviceBinding>() {

    /**
     * Filled from the fragment arguments in onCreate and empty when none was passed. It keys the
     * "_CHECK" store entry and filters broadcasts in MyReceiver.
     */
    var deviceMac = ""
    /**
     * onResume compares this with the barometric pressure code to decide whether the humidity
     * refresh also runs after a pressure unit change.
     */
    var gasType: Int = GasType.CO.code

    var lastUpdateTime = 0L
    var pendingTempUnit = 0
    var pendingPressureUnit = 0

    /**
     * Each show flag gates the matching card update: updateDeviceData skips the CO2 and UV cards,
     * and updateBarometer skips the two pressure cards, while the flag is false.
     */
    var showCo2 = false
    var showUvi = false
    var showBarometer = false
    var showBaroTop = false
    var pendingRefresh = false
    var pendingAltitude = false
    var initialized = false

    /**
     * Snapshots of the unit settings taken when the fragment is constructed; onResume compares
     * them with the current settings and overwrites them when they differ.
     */
    var tempUnit = SettingsStore.tempUnit
    var pressureUnit = SettingsStore.baroUnit
    var altitudeUnit = SettingsStore.altitudeUnit

    /**
     * Created on first use and then reused; updateConnectState only recolours it and sets it on
     * the status icon again.
     */
    val statusDrawable: GradientDrawable by lazy(RoundDotDrawableFactory)

    val deviceViewModel: DeviceChartViewModel by viewModels(
        ownerProducer = DeviceFragmentSupplier(this, 3) as () -> ViewModelStoreOwner,
        factoryProducer = DeviceFragmentSupplier(this, 4) as () -> ViewModelProvider.Factory
    )
    val dashboardViewModel: DeviceViewModel by viewModels(
        ownerProducer = DeviceFragmentSupplier(this, 0) as () -> ViewModelStoreOwner,
        factoryProducer = DeviceFragmentSupplier(this, 1) as () -> ViewModelProvider.Factory
    )
    /**
     * Scoped to the hosting activity, so other fragments of the same activity get the same
     * instance.
     */
    val sharedViewModel: DeviceDataViewModel by activityViewModels()
    /**
     * Only the owner is supplied here, so the default factory builds this view model.
     */
    val busViewModel: DeviceDetailViewModel by viewModels(
        ownerProducer = DeviceFragmentSupplier(this, 8) as () -> ViewModelStoreOwner
    )

    val itemList by lazy(ArrayListFactory)
    val deviceReceiver = MyReceiver()
    var isFirstResume = true
    /**
     * One listener instance is shared by the CO, CO2, UV, temperature-humidity and top barometer
     * cards in initListener.
     */
    val gasDetailListener = DashBoardCardListener(this, 0)


    /**
     * Throws a NullPointerException when called while no binding is held, so callers must run only
     * while the view exists.
     */
    fun binding(): FragmentDashboardDeviceBinding = binding!!

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentDashboardDeviceBinding {
        // The layout is inflated with attachToRoot false and then bound, leaving attachment to the
        // caller of createBinding.
        return FragmentDashboardDeviceBinding.bind(layoutInflater.inflate(R.layout.fragment_dashboard_device, container, false))
    }

    override fun initView() {
        // deviceMac is already set here, because onCreate runs before the view is created;
        // otherwise the key would be "_CHECK" with an empty address.
        MmkvUtil.encode(SettingsStore.mmkv, "${deviceMac}_CHECK", true)
        AppUtils.registerReceiverCompat(requireContext(), deviceReceiver, IntentFilter("FLAG_DELETE_DATA"))

        // Each DashBoardCallback kind takes the payload of one source.
        dashboardViewModel.latestData.observe(this, DashBoardCallback(this, 10))
        dashboardViewModel.connectionState.observe(this, DashBoardCallback(this, 21))
        dashboardViewModel.sensorFeatureLiveData.observe(this, DashBoardCallback(this, 18))
        dashboardViewModel.weatherLiveData.observe(this, DashBoardCallback(this, 19))
        dashboardViewModel.unitFeatureLiveData.observe(this, DashBoardCallback(this, 11))
        dashboardViewModel.coLiveData.observe(this, DashBoardCallback(this, 23))
        dashboardViewModel.co2AlarmLiveData.observe(this, DashBoardCallback(this, 24))
        dashboardViewModel.co2LiveData.observe(this, DashBoardCallback(this, 22))
        dashboardViewModel.altitudeLiveData.observe(this, DashBoardCallback(this, 14))
        dashboardViewModel.hourlyTendencyLiveData.observe(this, DashBoardCallback(this, 15))
        dashboardViewModel.scanState.observe(this, DashBoardCallback(this, 12))
        dashboardViewModel.dataSavedLiveData.observe(this, DashBoardCallback(this, 6))
        dashboardViewModel.tempUnitLiveData.observe(this, DashBoardCallback(this, 8))
        dashboardViewModel.humidityLiveData.observe(this, DashBoardCallback(this, 16))
        deviceViewModel.recentValue.observe(this, DashBoardCallback(this, 0))
        deviceViewModel.maxMin.observe(this, DashBoardCallback(this, 1))
        // recentValue is observed a second time with callback kind 2, so one change to it reaches
        // both kind 0 and kind 2.
        deviceViewModel.recentValue.observe(this, DashBoardCallback(this, 2))
        deviceViewModel.hourlyChart.observe(this, DashBoardCallback(this, 3))
        deviceViewModel.dailyChart.observe(this, DashBoardCallback(this, 4))
        deviceViewModel.monthlyChart.observe(this, DashBoardCallback(this, 5))
        deviceViewModel.loadingLive.observe(this, DashBoardCallback(this, 7))
        deviceViewModel.getLatestData().observe(this, DashBoardCallback(this, 25))
        deviceViewModel.barometricData.observe(this, DashBoardCallback(this, 13))
        busViewModel.recommendInfo.observe(this, DashBoardCallback(this, 17))

        lifecycleScope.launch { initialLoad() }
    }

    override fun initListener() {
        binding().gasCoView.gasDetailListener = gasDetailListener
        binding().gasCo2View.gasDetailListener = gasDetailListener
        binding().gasUviView.gasDetailListener = gasDetailListener
        // The temperature-humidity card and the barometer card take their listeners through
        // setters; the other cards use properties.
        binding().gasTempHumView.setGasDetailListener(gasDetailListener)
        binding().gasBaroTopView.gasDetailListener = gasDetailListener

        binding().gasTempHumView.cardListener = DashBoardCardListener(this, 1)
        binding().gasBaroView.setCardListener(DashBoardCardListener(this, 2))
        binding().gasChartView.cardListener = DashBoardCardListener(this, 3)

        binding().tvConnect.setOnClickListener(DashboardClickListener(this, 0))

        // Closing the ad card only hides it; it stays in the layout.
        binding().gasAdView.closeListener = GasAdView.BooleanConsumer { binding().gasAdView.visibility = View.GONE }

        binding().gasAdView.setOnClickListener(DashboardClickListener(this, 1))
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceMac = arguments?.getString("deviceMac") ?: ""
        val viewModel = dashboardViewModel
        // The load runs in the view model's scope, so it is not cancelled when this fragment's
        // lifecycle ends.
        viewModel.viewModelScope.launch { viewModel.loadDevice() }
        dashboardViewModel.deviceConfig
    }

    override fun onResume() {
        super.onResume()
        // Unit changes are applied only when latest data exists. Without data the cached units
        // stay unchanged, so the comparison is made again on the next resume.
        val value = deviceViewModel.getLatestData().value
        if (value != null) {
            if (tempUnit != SettingsStore.tempUnit) {
                // The field is updated before the redraw, so the next resume sees matching units
                // and does not redraw again.
                tempUnit = SettingsStore.tempUnit
                updateTempHum(value)
                lifecycleScope.launch(Dispatchers.IO) { temperatureTab() }
            }
            if (pressureUnit != SettingsStore.baroUnit) {
                pressureUnit = SettingsStore.baroUnit
                updateBarometer(value)
                // The last barometric data is redrawn, so its change value is shown converted into
                // the newly chosen pressure unit.
                updatePressureTendency(deviceViewModel.barometricData.value)
                if (GasType.BAROMETRIC_PRESSURE.code == gasType) {
                    lifecycleScope.launch(Dispatchers.IO) { refreshHumidity() }
                }
            }
            if (altitudeUnit != SettingsStore.altitudeUnit) {
                altitudeUnit = SettingsStore.altitudeUnit
                // A null altitude is passed on unchanged when no barometric data has arrived.
                setAltitude(deviceViewModel.barometricData.value?.altitude)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver that initView registered.
        context?.unregisterReceiver(deviceReceiver)
    }

    override fun lazyLoad() {
        // The temperature-humidity card is reset to its first tab before the device load runs on
        // the IO dispatcher.
        binding().gasTempHumView.selectTab(0)
        lifecycleScope.launch(Dispatchers.IO) { loadDevice() }
    }

    fun updateCalibrationTime() {
        val altitudeCalibrationTime = dashboardViewModel.deviceConfig.altitudeCalibrationTime
        // With no calibration time stored, the placeholder in the string resource is filled with
        // an empty string.
        val time = if (altitudeCalibrationTime != null) {
            AppUtils.formatTime(altitudeCalibrationTime, LanguageUtil.localeForId(SettingsStore.languageId).datePattern)
        } else {
            ""
        }
        val recentView = binding().gasBaroView.binding.recentView
        recentView.binding.tvCalibrationTime.text = recentView.context.getString(2131886313, time)
    }

    fun updateConnectState(state: Int) {
        when (state) {
            0 -> {
                // The message for state 0 depends on the platform level: one resource is used from
                // API 31 on and another below it.
                binding().tvConnect.text = getString(if (Build.VERSION.SDK_INT >= 31) 2131886426 else 2131886425)
                setRefreshEnabled(false)
            }
            6 -> {
                binding().tvConnect.text = getString(2131886311)
                setRefreshEnabled(false)
            }
            2 -> {
                binding().tvConnect.text = getString(2131886361)
                setRefreshEnabled(false)
            }
            3 -> {
                binding().tvConnect.text = getString(2131886360)
                setRefreshEnabled(true)
            }
            4 -> {
                binding().tvConnect.text = getString(2131886362)
                setRefreshEnabled(false)
            }
        }
        // Only state 3 enables refresh, switches the status dot to the first colour resource and
        // turns on the CO and CO2 animations. Any state not listed in the when leaves the text as
        // it was but still recolours the dot and turns the animations off.
        val isConnected = 3 == state
        val colorRes = if (isConnected) 2131099716 else 2131099719
        statusDrawable.setColor(ColorResolver.getColor(requireContext(), colorRes))
        binding().ivStatus.setImageDrawable(statusDrawable)
        val coView = binding().gasCoView
        coView.animationEnabled = isConnected
        coView.refresh()
        val co2View = binding().gasCo2View
        co2View.animationEnabled = isConnected
        co2View.refresh()
    }

    fun updateDeviceData(data: DeviceData?) {
        // Alarm levels come from the chart view model's config, while whether alarms are shown
        // depends on the dashboard view model having device info.
        val config = deviceViewModel.deviceConfig
        val alarmEnabled = dashboardViewModel.hasDeviceInfo()
        if (data != null) {
            // Four thresholds are built as floats: zero, low alarm, high alarm and twice the high
            // alarm. For example, low 35 and high 100 give [0, 35, 100, 200].
            val levels = arrayOf(0f, config.coAlarmLow * 1.0f, config.coAlarmHigh * 1.0f, config.coAlarmHigh * 2.0f)
            binding().gasCoView.update(data.co, levels, alarmEnabled)
        } else {
            binding().gasCoView.update(null, null, false)
        }
        // The CO card is always updated, but the CO2 card only when showCo2 is set. The negated
        // co2Function flag is passed to the CO2 view even when there is no data.
        if (showCo2) {
            val co2Function = deviceViewModel.deviceConfig.co2Function
            if (data != null) {
                val levels = arrayOf(0f, config.co2AlarmLow * 1.0f, config.co2AlarmHigh * 1.0f, config.co2AlarmHigh * 2.0f)
                binding().gasCo2View.update(data.co2, !co2Function, levels, alarmEnabled)
            } else {
                binding().gasCo2View.update(null, !co2Function, null, false)
            }
        }
        // updateTempHum also writes recentValue, so it must run on the main thread, as this method
        // does.
        updateTempHum(data)
        if (showUvi) {
            val uvi = data?.uvi
            val uviView = binding().gasUviView
            uviView.gasValue = uvi?.toFloat()
            uviView.refresh()
        }
        updateBarometer(data)
        (activity as? MainActivity)?.let {
            // Without data an empty record for this device is published
            it.viewModel.main.value = data ?: DeviceData(macAddress = deviceMac)
        }
    }

    fun setRefreshEnabled(enabled: Boolean) {
        // The connect button is drawn at full opacity when enabled is true and at half opacity
        // when it is false.
        val alpha = if (enabled) 1f else 0.5f
        binding().tvConnect.isEnabled = !enabled
        binding().tvConnect.alpha = alpha
    }

    /**
     * Period 0 loads the hours of a day, 1 the days of a month, 2 the months of a year; page 0 is
     * the latest, 1 the next and 2 the previous. Any other period loads nothing.
     */
    suspend fun loadChartData(gasType: Int, period: Int, page: Int) {
        when (period) {
            0 -> deviceViewModel.loadHourPeriod(gasType, page)
            1 -> deviceViewModel.loadDayPeriod(gasType, page)
            2 -> deviceViewModel.loadMonthPeriod(gasType, page)
        }
    }

    suspend fun refreshRecentData(type: Int) {
        when (type) {
            0 -> {
                // Type 0 posts the current value again so its observers run once more; a null
                // value is not posted. Any type other than 0, 1 or 2 does nothing.
                val value = deviceViewModel.recentValue.value
                if (value != null) {
                    deviceViewModel.recentValue.postValue(value)
                }
            }
            1 -> deviceViewModel.refreshMaxMin()
            2 -> deviceViewModel.refreshRecentValue()
        }
    }

    fun setAltitude(altitude: Int?) {
        binding().gasBaroView.binding.recentView.setAltitude(altitude)
    }

    fun updateBarometer(deviceData: DeviceData?) {
        // The top pressure card and the detailed barometer card are gated separately, so either,
        // both or neither may be updated. Null data clears the pressure and the time text.
        if (showBaroTop) {
            val topView = binding().gasBaroTopView
            topView.gasValue = deviceData?.barometricPressure
            topView.updateData()
        }
        if (showBarometer) {
            if (deviceData != null) {
                binding().gasBaroView.binding.recentView.setPressure(deviceData.barometricPressure)
                binding().gasBaroView.binding.tvBottom.text =
                    AppUtils.formatTime(deviceData.createTime, LanguageUtil.localeForId(SettingsStore.languageId).datePattern)
            } else {
                binding().gasBaroView.binding.recentView.setPressure(null)
                binding().gasBaroView.binding.tvBottom.text = ""
            }
        }
    }

    fun updatePressureTendency(data: BarometricWeatherData?) {
        val binding = binding()
        // hPaVary is the pressure change in hPa.
        val hPaVary: Number? = data?.hPaVary
        val config = dashboardViewModel.deviceConfig
        val tendencyView = binding.gasBaroView.binding.tendencyView
        if (hPaVary != null) {
            val vary = hPaVary.toFloat()
            // hPa with one decimal, otherwise inHg with two decimals
            val value = if (SettingsStore.baroUnit == 0) {
                val scale = 10.0.pow(1).toFloat()
                (vary * scale).roundToInt() / scale
            } else {
                val scale = 10.0.pow(2).toFloat()
                (0.02953f * vary * scale).roundToInt() / scale
            }
            tendencyView.trend = value.toString()
            // A rise, a drop and no change select different icons; 0 stands for no icon when the
            // change is exactly zero.
            tendencyView.iconRes = if (vary > 0f) R.drawable.ic_baro_rise else if (vary < 0f) R.drawable.ic_baro_drop else 0
        } else {
            tendencyView.trend = "--"
        }
        // The hour span, the unit and the trend are all set before a single updateViews call
        // redraws the view.
        tendencyView.hours = config.hourTendency
        tendencyView.pressureValue = PressureUnit.getUnit()
        tendencyView.updateViews()
    }

    fun updateTempHum(deviceData: DeviceData?) {
        if (deviceData != null) {
            binding().gasTempHumView.binding.bottomButton.text =
                AppUtils.formatTime(deviceData.createTime, LanguageUtil.localeForId(SettingsStore.languageId).datePattern)
            // This assignment notifies the recentValue observers at once and must happen on the
            // main thread. The unit comes from the data record, not from the settings.
            deviceViewModel.recentValue.value = RecentValueBean(
                deviceData.temp?.toFloat(), deviceData.tempUnit, deviceData.hum, deviceData.hotIndex
            )
        } else {
            binding().gasTempHumView.binding.bottomButton.text = ""
            // Without data the observers receive empty readings tagged with the currently selected
            // temperature unit.
            deviceViewModel.recentValue.value = RecentValueBean(null, SettingsStore.tempUnit, null, null)
        }
    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            // Broadcasts for other devices are ignored, as are intents with no "deviceMac" extra
            // once deviceMac is set.
            if (deviceMac != intent.getStringExtra("deviceMac")) return
            when (intent.action) {
                "FLAG_DELETE_DATA" -> {
                    // The chart view model's latest data is overwritten with the dashboard view
                    // model's current value, and the base flag needsLazyInit is raised.
                    deviceViewModel.getLatestData().value = dashboardViewModel.latestData.value
                    needsLazyInit = true
                }
            }
        }
    }

}
