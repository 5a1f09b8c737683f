/*
 * Keeps one detector's BLE link and its settings in step with the app. Connection callbacks move
 * connectionState through 2 (connecting or scan started), 3 (handshake done), 4 (lost, not found
 * or scan failed) and 6 (Bluetooth closed). After a handshake the app writes the time and
 * language, then either bare command codes (first bind or sync-by-device) or the values stored in
 * deviceConfig. Each setting the detector reports back is copied into deviceConfig and followed by
 * scheduleSync, which debounces message 3001 on the main-thread handler. Offline history collects
 * in pendingHistory until onSyncHistoryFinish stores it in one batch, and recordDataPeriodically
 * stores a reading at most once per recording interval.
 */
package app.viewmodel

import app.dashboard.AlarmSoundPlayer
import app.common.ToastHelper
import androidx.fragment.app.FragmentActivity
import app.holder.ObjectHolder
import app.holder.requestPermissions
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import android.util.SparseIntArray
import androidx.lifecycle.viewModelScope
import app.ui.helpers.DeviceViewModel as BaseDeviceViewModel
import app.livedata.MutableValue
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.listener.OnCallbackBle
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.BleConnectStatusBean
import com.dorvemex.gasdetector.bean.HistoryDataBean
import com.dorvemex.gasdetector.bean.WeatherTipsInfo
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener
import com.dorvemex.gasdetector.permission.CheckLocationPermissionUtils
import com.dorvemex.gasdetector.permission.CheckLocationPermissionUtils.PermissionRequestFragment
import com.dorvemex.gasdetector.permission.LocationPermissionListener
import com.dorvemex.gasdetector.product.IGasDetector
import com.dorvemex.libdatabase.dao.DeviceDataDao
import com.dorvemex.libdatabase.entity.DeviceConfig
import com.dorvemex.libdatabase.entity.DeviceData
import com.dorvemex.modulebase.base.BaseApplication
import app.device2.PermissionListener
import app.device2.DorveMexKvStore as SettingsStore
import app.device2.SmartLocationHelper
import ble.gasdetector.BleConnectManager
import ble.gasdetector.GasDetectorDevice
import app.capability.DeviceCapabilities
import feature.SettingFeature as FeatureType
import app.gas.GasType as SensorType
import feature.ConcentrationUnit as WeatherUnit
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.permission.BluetoothPermissionHelper
import ble.gasdetector.CompensationLevels
import mmkv.store.MmkvStore
import app.util.ResultUtils
import app.view.util.ViewUtils

class DeviceViewModel(deviceMac: String) : BaseDeviceViewModel(deviceMac), OnCallbackBle, OnGasDetectorInfoListener {

    /**
     * The newest reading; the CO and CO2 level and switch reports pass its value to
     * cacheDeviceData so the alarm entry is refreshed with current data.
     */
    val latestData by lazy(HistoryLiveDataFactory)

    val scanState by lazy(StatusLiveDataFactory)

    /**
     * Database access for this detector's records: recordDataPeriodically reads the last stored
     * createTime and saveRecord inserts new rows.
     */
    val dataDao: DeviceDataDao
            by lazy(DeviceDataDaoProvider)

    val pressureLiveData by lazy(BarometricWeatherDaoProvider)

    /**
     * Posted from BLE callbacks with postValue, so an observer may see only the last of several
     * states set in quick succession.
     */
    val connectionState by lazy(DeviceStatusLiveDataFactory)

    val humidityLiveData by lazy(BooleanLiveDataProvider)

    /**
     * true when the detector reports its CO2 function on (status 0).
     */
    val co2LiveData by lazy(SwitchLiveDataProvider)

    /**
     * Holds the CO alarm levels as [low, high], as the detector reports them.
     */
    val coLiveData by lazy(ReadingLiveDataFactory)

    /**
     * Holds the CO2 alarm levels as [low, high], as the detector reports them.
     */
    val co2AlarmLiveData by lazy(DeviceHistoryLiveDataFactory)

    val dataSavedLiveData by lazy(TipsLiveDataFactory)

    val tempUnitLiveData by lazy(AlertLiveDataFactory)

    /**
     * The sensors this model has; while its value is null or lacks CO2 or barometric pressure,
     * sendCo2Commands or sendWeatherCommands send nothing.
     */
    val sensorFeatureLiveData by lazy(DeviceListLiveDataFactory)

    val weatherLiveData by lazy(WeatherLiveDataFactory)

    /**
     * Gates the pressure and altitude unit commands (BAROMETRIC_UNIT) and the fishing forecast
     * command (FISHING_WEATHER).
     */
    val unitFeatureLiveData by lazy(ForecastLiveDataFactory)

    /**
     * The reported calibration altitude, rounded to whole metres.
     */
    val altitudeLiveData by lazy(IntLiveDataProvider)

    val hourlyTendencyLiveData by lazy(NumberLiveDataProvider)

    /**
     * The battery level, or -1 when the detector reports status 1.
     */
    val batteryLiveData by lazy { MutableValue<Int>() }

    /**
     * Set once saveRecord stores a reading; nothing here sets it back to false.
     */
    var dataSaved = false

    var gasDetector: IGasDetector? = null

    /**
     * Runs on the main looper; scheduleSync uses message 3001 and onOfflineHistory message 3003.
     */
    val handler = DeviceMessageHandler(deviceMac, this, Looper.getMainLooper())

    /**
     * Offline history records gathered after a handshake; cleared at the handshake and at
     * onSyncHistoryFinish so records of an earlier session don't mix in.
     */
    val pendingHistory = ArrayList<HistoryDataBean>()

    /**
     * One lazy instance, so every sendWeatherCommands call adds the same object to
     * SmartLocationHelper.listeners rather than a new one.
     */
    val callback: DeviceCallback by lazy { DeviceCallback(this) }

    /**
     * Built on viewModelScope; live readings and weather tips are submitted to it under the keys
     * "REAL_TIME" and "WEATHER_REAL_TIME".
     */
    val eventBus = DelayedTaskScheduler(viewModelScope)

    /**
     * Time of the last stored record; 0 means it has not been read from the database yet, which
     * recordDataPeriodically does on first use.
     */
    val lastSaveTime = AtomicLong(0)

    override fun bleClose() {
        super.bleClose()
        connectionState.postValue(6)
    }

    override fun bleOpen() {
        super.bleOpen()
        // No reconnect is started while an OTA upgrade is running.
        if (!BleConnectManager.otaUpgrading) {
            connectDevice()
        }
    }

    /**
     * With isDisconnect the bare codes 37, 36, 35 and, with the forecast feature, 34 are sent;
     * otherwise the values of config, and a null config then leaves only the unit commands and 39.
     * Afterwards, in calibration mode 0, it starts location updates or asks for location
     * permission.
     */
    fun sendWeatherCommands(
        isDisconnect: Boolean,
        detector: GasDetectorDevice,
        config: DeviceConfig?
    ) {
        // Models without a pressure sensor, or a feature list not loaded yet, get none of these
        // commands and no location start below.
        if (sensorFeatureLiveData.value?.contains(SensorType.BAROMETRIC_PRESSURE) != true) {
            return
        }
        val hasUnitSwitch =
            unitFeatureLiveData.value?.contains(WeatherUnit.BAROMETRIC_UNIT) == true
        val hasWeatherForecast =
            unitFeatureLiveData.value?.contains(WeatherUnit.FISHING_WEATHER) == true
        if (hasUnitSwitch) {
            // 气压单位
            detector.sendRaw(
                byteArrayOf(
                    11,
                    1.toByte(),
                    SettingsStore.baroUnit.toByte()
                )
            )

            // 海拔单位
            detector.sendRaw(
                byteArrayOf(
                    30,
                    1.toByte(),
                    SettingsStore.altitudeUnit.toByte()
                )
            )
        }

        // Sent in either mode: a single code byte with no payload.
        detector.sendRaw(byteArrayOf(39))

        if (isDisconnect) {
            detector.sendRaw(byteArrayOf(37))

            detector.sendRaw(byteArrayOf(36))

            detector.sendRaw(byteArrayOf(35))

            if (hasWeatherForecast) {
                detector.sendRaw(byteArrayOf(34))
            }
        } else {
            config?.let {
                // 发送气压变化趋势的指令
                val hourTendency = it.hourTendency
                detector.sendRaw(
                    byteArrayOf(
                        37,
                        1,
                        hourTendency.toByte()
                    )
                )

                // 发送缺氧参数
                val hypoxiaHpa = it.hypoxiaHpa
                detector.sendRaw(
                    byteArrayOf(
                        36,
                        1,
                        (hypoxiaHpa shr 8).toByte(),
                        hypoxiaHpa.toByte()
                    )
                )

                // 发送气象变化警报参数
                val alertTime = it.alertTime
                // alertPressure is scaled by ten and rounded: 1.5 becomes 15, 1.24 becomes 12.
                val alertPressure = it.alertPressure * 10
                detector.sendValueCommand(alertTime, alertPressure.roundToInt())

                if (hasWeatherForecast) {
                    // 钓鱼参数
                    val hour24 = it.hour24
                    val hour48 = it.hour48
                    detector.sendRaw(
                        byteArrayOf(
                            34,
                            1,
                            hour24.toByte(),
                            hour48.toByte()
                        )
                    )
                }
            }
        }

        // Mode 0 takes the altitude from location fixes, which DeviceCallback forwards to the
        // detector.
        if (deviceConfig.altitudeCalibrationMode == 0) {
            val listeners = SmartLocationHelper.listeners
            listeners.add(callback)
            val activity =
                BaseApplication.currentActivity as? FragmentActivity ?: return
            val permissions = BluetoothPermissionHelper.FINE_AND_COARSE_LOCATION_PERMISSIONS
            // 权限都已授予且定位服务已开启时，直接开始定位
            var granted = true
            // Only entries 0 and 1 are checked, so the array must hold at least two permissions.
            for (i in 0 until 2) {
                if (ResultUtils.checkSelfPermission(activity, permissions[i])
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    granted = false
                    break
                }
            }
            if (granted) {
                val manager = activity.getSystemService("location") as LocationManager
                val gpsEnabled = manager.isProviderEnabled("gps")
                val networkEnabled = manager.isProviderEnabled("network")
                // Either provider is enough; with both off the code falls through to the
                // permission request even when the permissions are granted.
                if (gpsEnabled || networkEnabled) {
                    SmartLocationHelper.startLocation(activity)
                    return
                }
            }
            // Once started is true, later calls return here while it stays true, so only one
            // request is made.
            if (SmartLocationHelper.started) {
                return
            }
            SmartLocationHelper.started = true

            val permissionListener = PermissionListener(activity)
            val title = activity.getString(R.string.common_get_location_permission_tips)
            val fragmentManager = activity.supportFragmentManager
            val smartLocationHelper = CheckLocationPermissionUtils(activity, fragmentManager, permissionListener, *permissions)
            var permissionRequester: ObjectHolder? = null
            try {
                smartLocationHelper.fragmentManager = fragmentManager

                // 添加一个无界面的权限请求Fragment
                val requestFragment = PermissionRequestFragment()
                if (!requestFragment.isAdded) {
                    fragmentManager.beginTransaction()
                        .add(requestFragment, null)
                        .commitAllowingStateLoss()
                    // Makes the add take effect now, so the fragment is attached before its
                    // permissions and helper are set.
                    fragmentManager.executePendingTransactions()
                }
                requestFragment.permissions = arrayOf(*permissions)
                smartLocationHelper.fragment = requestFragment

                // The title becomes the request's permission group text and "" its separator, both
                // handed to the PermissionRequestFragment that requestPermissions adds.
                permissionRequester = ObjectHolder(fragmentManager, permissions, title, "")

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // If any step above threw, permissionRequester is still null and no request is made;
            // started stays true.
            permissionRequester?.requestPermissions(
                LocationPermissionListener(smartLocationHelper, permissionListener),
                true
            )
            return
        }
    }


    override fun onWeatherTipsInfo(weatherInfo: WeatherTipsInfo) {
        eventBus.submit("WEATHER_REAL_TIME") { WeatherTipsSaveBlock(this@DeviceViewModel, weatherInfo)() }
    }

    override fun onConnecting(mac: String?) {
        super.onConnecting(mac)
        if (mac == deviceMac) {
            connectionState.postValue(2)
        }
    }

    /**
     * Only the link's device object is cleared, the map entry stays; null goes to cacheDeviceData
     * as this detector's reading.
     */
    override fun onDisConnected(mac: String?, status: Int) {
        if (mac != null && mac == deviceMac) {
            BleConnectManager.connectionStatusMap[mac]?.bleDevice = null
            connectionState.postValue(4)
            cacheDeviceData(null)
        }
    }

    /**
     * Needs device for its cid; the ?. store does nothing when connectDevice made no map entry for
     * this mac.
     */
    override fun onServicesDiscovered(mac: String?) {
        if (mac != null &&
            mac == deviceMac && device != null
        ) {
            val bleDevice = AILinkBleManager.getInstance().getBleDevice(mac)
            val cid = device!!.cid
            val gasDetector = GasDetectorDevice(bleDevice, cid)
            val listeners = gasDetector.listeners
            // This view model now receives the detector's reports through the
            // OnGasDetectorInfoListener callbacks below.
            listeners.add(this)
            BleConnectManager.connectionStatusMap[mac]?.bleDevice = gasDetector
        }
    }

    // 握手成功后，同步当前时间
    override fun onHandshake(boolean: Boolean) {
        super.onHandshake(boolean)

        // A failed handshake leaves connectionState as it was.
        if (!boolean) {
            return
        }
        connectionState.postValue(3)

        // During an OTA upgrade the state still becomes 3, but no time or settings are written.
        if (BleConnectManager.otaUpgrading) {
            return
        }

        val detector = getDeviceInfo() ?: return

        // 同步温度单位
        val tempUnit2 = SettingsStore.tempUnit
        // The app's temperature unit is written on each handshake; onTempUnit writes it again when
        // the detector reports another.
        detector.sendRaw(byteArrayOf(10, 1, tempUnit2.toByte()))

        // 同步当前时间
        val seconds = System.currentTimeMillis() / 1000
        val array = ByteArray(7)
        array[0] = 16
        // Seconds since the epoch as four big-endian bytes, the low 32 bits of the Long.
        array[1] = (seconds shr 24).toByte()
        array[2] = (seconds shr 16).toByte()
        array[3] = (seconds shr 8).toByte()
        array[4] = seconds.toByte()
        // 周一为0，周二为1，依次类推，周日为6
        array[5] = (LocalDate.now(ZoneId.systemDefault()).dayOfWeek.value - 1).toByte()

        // 时区偏移，单位为15分钟，负数时取绝对值并置符号位0x80
        val offset =
            TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 60 / 15
        array[6] =
            if (offset < 0) (-offset or 0x80).toByte() else offset.toByte()

        detector.sendRaw(array)

        detector.sendRaw(byteArrayOf(23))

        detector.sendRaw(byteArrayOf(1))

        detector.sendRaw(byteArrayOf(21))

        // 语言
        val languageId = ViewUtils.localeForId(SettingsStore.languageId).deviceCode
        // The code byte follows 28 directly, without the 1 byte that the valued setting commands
        // carry.
        detector.sendRaw(byteArrayOf(28, languageId.toByte()))

        val isSyncDevice = SettingsStore.isSyncByDevice

        // The first-bind flag defaults to true, so a detector with no stored flag takes this
        // branch once and the flag is set false at its end; with isSyncByDevice on, every
        // handshake takes it.
        if (isSyncDevice || MmkvStore.decode(
                SettingsStore.mmkv, (deviceMac + "_FIRST_BIND"), true
            ) as Boolean
        ) {
            // This branch writes no stored deviceConfig values: bare codes only, and zero pairs
            // for codes 25 and 24.
            detector.sendRaw(byteArrayOf(17))

            sendLightnessCommand(true, detector, null)

            detector.sendRaw(byteArrayOf(18))

            detector.sendRaw(byteArrayOf(9))

            detector.sendRaw(byteArrayOf(14))

            detector.sendRaw(byteArrayOf(5))

            // 二氧化碳
            sendCo2Commands(true, detector, null)

            detector.sendRaw(byteArrayOf(38))

            // 天气提示
            sendWeatherCommands(true, detector, null)

            // 湿补
            detector.sendRaw(byteArrayOf(25, 0, 0))

            // 温补
            detector.sendRaw(byteArrayOf(24, 0, 0))

            MmkvStore.encode(SettingsStore.mmkv, (deviceMac + "_FIRST_BIND"), false)
        } else {
            // Each command here is the code, a 1 byte, then the value taken from deviceConfig.
            val config = deviceConfig

            // 亮度
            sendLightnessCommand(false, detector, config)

            // 息屏时间
            val screenOff = config.screenOff
            // screenOff as two big-endian bytes: 300 gives 0x01, 0x2C.
            detector.sendRaw(
                byteArrayOf(
                    17,
                    1,
                    (screenOff shr 8).toByte(),
                    screenOff.toByte()
                )
            )

            // 关机时间
            val powerOff = config.powerOff
            // Only the low byte is sent, so powerOff, like the interval below, must fit in 0..255.
            detector.sendRaw(byteArrayOf(18, 1, powerOff.toByte()))

            // 测量间隔
            val operationInterval = config.dataRecordingInterval
            detector.sendRaw(byteArrayOf(9, 1, operationInterval.toByte()))

            // 一氧化碳
            // 声音
            val coAlarmSound: Int = if (!config.coAlarmSound) 1 else 0
            // The detector uses 0 for on: true in coAlarmSound sends 0, matching onCoSoundSwitch
            // reading 0 as on.
            detector.sendRaw(byteArrayOf(14, 1, coAlarmSound.toByte()))

            // 阈值
            val coAlarmHigh = config.coAlarmHigh
            val coAlarmLow = config.coAlarmLow
            // Low level first, then high, each as two big-endian bytes.
            detector.sendRaw(
                byteArrayOf(
                    5, 1,
                    (coAlarmLow shr 8).toByte(), coAlarmLow.toByte(),
                    (coAlarmHigh shr 8).toByte(), coAlarmHigh.toByte()
                )
            )

            // 二氧化碳
            sendCo2Commands(false, detector, config)

            // 按键
            val keyPressSound: Int = if (!config.keyPressSound) 1 else 0
            detector.sendRaw(byteArrayOf(38, 1, keyPressSound.toByte()))

            // 天气提示
            sendWeatherCommands(false, detector, config)

            // 温补
            val tempCompensationArray = config.getTempCompensationArray()
            // buildPayloads turns the stored levels into a list of payloads for code 24; they go
            // out in list order.
            val tempCommands =
                CompensationLevels.buildPayloads(
                    24,
                    tempCompensationArray
                )
            for (i in tempCommands.indices) {
                detector.sendRaw(tempCommands[i])
            }

            // 湿补
            val humCompensationArray = config.getHumCompensationArray()
            val humCommands =
                CompensationLevels.buildPayloads(
                    25,
                    humCompensationArray
                )
            for (i in humCommands.indices) {
                detector.sendRaw(humCommands[i])
            }
        }

        // History gathered in an earlier session is dropped before the new offline query starts.
        pendingHistory.clear()

        viewModelScope.launch { queryOfflineData() }
    }

    override fun onRealTimeInfo(gasBean: HistoryDataBean) {
        // Readings tagged with another mac are ignored.
        if (gasBean.mac != deviceMac) {
            return
        }
        eventBus.submit("REAL_TIME") { HistorySaveBlock(this@DeviceViewModel, gasBean)() }
    }

    /**
     * This and the setting reports below follow one pattern: copy the value into deviceConfig,
     * then scheduleSync, so a burst of reports yields a single 3001 message.
     */
    override fun onHourlyPressureTendency(tendency: Int) {
        val config = deviceConfig
        config.hourTendency = tendency
        scheduleSync()
        hourlyTendencyLiveData.postValue(tendency)
    }

    override fun onAbnormalWeatherAlert(paType: Int, alertPressure: Float) {
        val config = deviceConfig
        // paType is kept as alertTime, the field sendWeatherCommands sends back through
        // sendValueCommand.
        config.alertTime = paType
        config.alertPressure = alertPressure
        scheduleSync()
    }

    override fun onFishingWeatherVariation(hour24: Int, hour48: Int) {
        val config = deviceConfig
        config.hour24 = hour24
        config.hour48 = hour48
        scheduleSync()
    }

    override fun onAltitudeSicknessWaring(hpa: Int) {
        deviceConfig.hypoxiaHpa = hpa
        scheduleSync()
    }

    override fun onTempUnit(unit: Int) {
        // 不相等，发送同步命令
        if (unit != SettingsStore.tempUnit) {
            val detector = getDeviceInfo() ?: return
            val tempUnit2 = SettingsStore.tempUnit
            detector.sendRaw(byteArrayOf(10, 1, tempUnit2.toByte()))
        }
    }

    override fun onOfflineHistory(count: Int, index: Int, historyData: HistoryDataBean) {
        Log.i(
            "yesp",
            ("$deviceMac: historyData time = ${historyData.time}, ${ResultUtils.formatTime(historyData.time, Locale.getDefault())}")
        )
        // Each record restarts the 3 s timer, so 3003 fires only once records stop coming: records
        // at 0, 1 and 2 s fire it at 5 s.
        pendingHistory.add(historyData)
        // 3秒内没有收到新的历史数据时触发处理
        with(handler) {
            removeMessages(3003)
            sendEmptyMessageDelayed(3003, 3000)
        }

    }

    override fun onSyncTime() {
    }

    override fun onLightness(lightness: Int) {
        deviceConfig.lightness = lightness
        scheduleSync()
    }

    override fun onScreenOffTime(time: Int) {
        deviceConfig.screenOff = time
        scheduleSync()
    }

    override fun onPowerOffTime(time: Int) {
        deviceConfig.powerOff = time
        scheduleSync()
    }

    override fun onOfflineHistoryInterval(interval: Int) {
        deviceConfig.dataRecordingInterval = interval
        scheduleSync()
    }

    override fun onCoAlarmLevel(alarmLow: Int, alarmHigh: Int) {
        val config = deviceConfig
        config.coAlarmLow = alarmLow
        config.coAlarmHigh = alarmHigh
        scheduleSync()

        // After the level change, cacheDeviceData passes the latest reading to the alarm update at
        // once rather than waiting for the next reading.
        coLiveData.postValue(intArrayOf(alarmLow, alarmHigh))
        cacheDeviceData(latestData.value)
    }

    override fun onCoSoundSwitch(sound: Int) {
        // Status 0 means on, so 0 stores true.
        deviceConfig.coAlarmSound = sound == 0
        scheduleSync()
    }

    override fun onCo2Interval(interval: Int) {
        deviceConfig.co2OperationInterval = interval
        scheduleSync()
    }

    override fun onKeyPressSoundSwitch(sound: Int) {
        deviceConfig.keyPressSound = sound == 0
        scheduleSync()
    }

    override fun onCo2SoundSwitch(sound: Int) {
        deviceConfig.co2AlarmSound = sound == 0
        scheduleSync()
    }

    override fun onCo2AlarmLevel(alarmLow: Int, alarmHigh: Int) {
        val config = deviceConfig
        config.co2AlarmLow = alarmLow
        config.co2AlarmHigh = alarmHigh
        scheduleSync()

        co2AlarmLiveData.postValue(intArrayOf(alarmLow, alarmHigh))
        cacheDeviceData(latestData.value)
    }

    override fun onCo2Switch(status: Int) {
        // As with the sound switches, status 0 means on.
        val switch = status == 0
        deviceConfig.co2Function = switch
        scheduleSync()

        co2LiveData.postValue(switch)
        cacheDeviceData(latestData.value)
    }

    /** The detector's answer to the detail's sync row (0x20): its recorded history is cleared. */
    override fun onClearOfflineHistory() {
        ToastHelper.show(BaseApplication.appContext.getString(R.string.data_delete_success))
    }

    override fun onSyncHistoryFinish() {
        // The list is copied before the IO coroutine starts, because it is cleared right after
        // launch and may still be added to.
        val pendingList = pendingHistory.toList()
        viewModelScope.launch(Dispatchers.IO) {
            HistoryBatchInsertBlock(this@DeviceViewModel, pendingList)()
        }
        pendingHistory.clear()
    }

    override fun onAltitudeCalibration(altitude: Float) {
        val config = deviceConfig
        val altitudeCalibrationMode = config.altitudeCalibrationMode
        // Only mode 1 keeps the reported altitude as altitudeM; 123.5 m is stored and posted as
        // 124. The calibration time is set in every mode.
        if (altitudeCalibrationMode == 1) {
            config.altitudeM = altitude.roundToInt()
        }
        config.altitudeCalibrationTime = System.currentTimeMillis()
        scheduleSync()
        altitudeLiveData.postValue(altitude.roundToInt())
    }

    override fun onBleVersion(version: String) {
        viewModelScope.launch { updateBleVersion(version) }
    }

    override fun onMcuVersion(version: String) {
        viewModelScope.launch { updateMcuVersion(version) }
    }

    override fun onBatteryStatus(status: Int, battery: Int) {
        // Status 1 replaces the level with -1, which is stored in deviceConfig and posted as is.
        val batteryLevel = if (status == 1) -1 else battery
        val config = deviceConfig
        config.battery = batteryLevel
        scheduleSync()
        batteryLiveData.postValue(batteryLevel)
    }

    override fun onScanTimeOut() {
        // 扫描超时，未找到蓝牙
        if (AILinkBleManager.getInstance().getBleDevice(deviceMac) == null) {
            connectionState.postValue(4)
            cacheDeviceData(null)
        }
    }

    fun connectDevice() {
        val mac = deviceMac
        // Replaces any earlier entry for this mac, so a GasDetectorDevice from a past link is
        // dropped until onServicesDiscovered sets a new one.
        BleConnectManager.connectionStatusMap[mac] = BleConnectStatusBean(true, this)
        var ok = true
        BleConnectManager.connectionStatusMap[mac]?.needConnect = true
        // When a scan is already running, ok stays true and the state becomes 2, relying on that
        // scan to find the detector.
        if (!BleConnectManager.scanning) {
            Log.i("yesp", "connect start scan")

            ok = BleConnectManager.startScan2()
        }

        if (!ok) {
            connectionState.postValue(4)
            // A failed scan start posts 4 and then runs postTrueAfterDelay on viewModelScope.
            viewModelScope.launch { postTrueAfterDelay() }
        } else {
            connectionState.postValue(2)
        }
    }

    /**
     * The array forms replace all levels of a kind; the (type, value) forms below change one
     * level.
     */
    override fun onTempCompensation(array: SparseIntArray) {
        deviceConfig.setTempCompensationArray(array)
        scheduleSync()
    }

    override fun onHumCompensation(array: SparseIntArray) {
        deviceConfig.setHumCompensationArray(array)
        scheduleSync()
    }

    override fun onTempCompensation(type: Int, value: Int) {
        deviceConfig.setTempCompensationValue(type, value)
        scheduleSync()
    }

    override fun onHumCompensation(type: Int, value: Int) {
        deviceConfig.setHumCompensationValue(type, value)
        scheduleSync()
    }

    fun cacheDeviceData(data: DeviceData?) {
        // null is stored as this detector's entry rather than removed.
        AlarmSoundPlayer.deviceMap[deviceMac] = data
        AlarmSoundPlayer.updateAlarmSound()
    }

    suspend fun recordDataPeriodically(data: DeviceData) {

        // Minutes to milliseconds: 5 gives 300,000.
        val recordSaveInterval = deviceConfig.dataRecordingInterval * 60 * 1000L

        if (lastSaveTime.get() == 0L) {
            // With no stored record, compareTime becomes now - interval + 2000, so the first
            // reading saved has a createTime at least 2 s after this moment; with 300,000 ms that
            // means createTime ≥ now + 2000.
            lastSaveTime.set(dataDao.getLastDataByMacLimitTime(deviceMac)?.createTime ?: (System.currentTimeMillis() - recordSaveInterval + 2000))
        }

        saveRecord(data, recordSaveInterval, lastSaveTime.get())


    }

    suspend fun saveRecord(data: DeviceData, recordSaveInterval: Long, compareTime: Long) {

        // The check is >=, so a reading exactly one interval later is saved; with interval 0 every
        // reading not older than compareTime is saved.
        if (data.createTime - compareTime >= recordSaveInterval) {
            dataDao.addData(data)
            Log.e("yesp", "$deviceMac: save data ${data.createTime}  = ${ResultUtils.formatTime(data.createTime, Locale.getDefault())}, recordSaveInterval = $recordSaveInterval, compareTime = $compareTime")
            // 更新缓存时间
            lastSaveTime.set(data.createTime)
            dataSavedLiveData.postValue(true)
            dataSaved = true
        }


    }

    fun scheduleSync() {
        // Removing first makes this a debounce: calls at 0, 0.4 and 0.8 s give one 3001 at 1.8 s.
        handler.removeMessages(3001)
        handler.sendEmptyMessageDelayed(3001, 1000)
    }

    fun sendLightnessCommand(
        isDisconnect: Boolean,
        detector: GasDetectorDevice,
        config: DeviceConfig?
    ) {
        // Sent only when device is set and its cid's capabilities include LIGHTNESS; a null device
        // sends nothing.
        if (device?.let {
                DeviceCapabilities.forCid(it.cid).normalSettingFeature
                    .contains(FeatureType.LIGHTNESS)
            } == true) {
            if (isDisconnect) {
                detector.sendRaw(byteArrayOf(13))
            } else {
                config?.let {
                    val lightness = it.lightness
                    detector.sendRaw(byteArrayOf(13, 1, lightness.toByte()))
                }
            }
        }
    }

    fun sendCo2Commands(
        closeAll: Boolean,
        detector: GasDetectorDevice,
        config: DeviceConfig?
    ) {
        // Without CO2 in the feature list, or with no list yet, no CO2 command is sent.
        if (sensorFeatureLiveData.value?.contains(SensorType.CO2) != true) {
            return
        }
        if (closeAll) {
            detector.sendRaw(byteArrayOf(4))

            detector.sendRaw(byteArrayOf(27))

            detector.sendRaw(byteArrayOf(2))
        } else {
            config?.let {
                // 二氧化碳功能
                val func = if (it.co2Function) 0 else 1
                detector.sendRaw(byteArrayOf(4, 1, func.toByte()))

                // 二氧化碳声音
                val sound = if (it.co2AlarmSound) 0 else 1
                detector.sendRaw(byteArrayOf(27, 1, sound.toByte()))

                // 二氧化碳阈值
                val alarmLow = it.co2AlarmLow
                val alarmHigh = it.co2AlarmHigh
                detector.sendRaw(
                    byteArrayOf(
                        2, 1,
                        (alarmLow shr 8).toByte(), alarmLow.toByte(),
                        (alarmHigh shr 8).toByte(), alarmHigh.toByte()
                    )
                )
            }
        }
    }

    companion object {

        // 摄氏转换华氏
        @JvmStatic
        fun convertTemp(tempType: Int, temp: Int?): Int? {
            // temp is in hundredths of a degree and 0xffff means no value: 2350 gives 24 with
            // tempType 0 (23.5 rounds up) and 74 with tempType 1 (23.5 × 1.8 + 32 = 74.3).
            return if (temp == null || 0xffff == temp) {
                null
            } else if (1 == tempType) {
                (temp / 100f * 1.8f + 32).roundToInt()
            } else {
                (temp / 100f).roundToInt()
            }
        }

        @JvmStatic
        fun nullIfEqual(equal: Int, value: Int?): Int? {
            // nullIfEqual(0xffff, 0xffff) and nullIfEqual(x, null) give null; any other value
            // passes through.
            return if (value == null || value == equal) { null } else value
        }
    }
}
