/*
 * Pushes observer updates from the dashboard fragment's view models into its views, with one
 * instance per observed source and the constructor's kind choosing which branch of invoke runs.
 * Each branch casts the untyped value to the type it expects, so a kind paired with a source of
 * another type fails at runtime with a ClassCastException. Branches either fill chart, tab and
 * panel widgets from beans, set the fragment's flags and then show or hide panels, or copy values
 * into the device and shared view models. Some branches rely on state left by others: the heat
 * index flag set by kind 18 is read by kinds 0, 1 and 2, the flags set by kind 11 are read by kind
 * 13, and kind 19 detaches the list hooks it attached on its previous run.
 */
package app.dashboard

import app.adapter.GasButtonAdapter
import app.device.DeviceDataViewModel
import app.gas.indicator.BarometricGas
import app.gas.indicator.HotIndexGas
import app.gas.indicator.HumidityContract
import app.gas.indicator.TemperatureContract
import feature.ConcentrationUnit
import app.gas.GasType
import app.permission.PermissionUtils
import app.viewmodel.LastBarometricDataLoader
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import ble.gasdetector.BleConnectManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorvemex.gasdetector.bean.DoubleLineDataBean
import com.dorvemex.gasdetector.bean.GasBtnBean
import com.dorvemex.gasdetector.bean.MaxMinBean
import com.dorvemex.gasdetector.bean.OneLineDataBean
import com.dorvemex.gasdetector.bean.RecentValueBean
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.gasdetector.ui.widget.GalleryLayoutManager
import com.dorvemex.gasdetector.ui.widget.GallerySelectionScrollListener
import com.dorvemex.gasdetector.ui.widget.GasAdView
import com.dorvemex.gasdetector.ui.widget.GasBaroView
import com.dorvemex.gasdetector.ui.widget.GasChartView
import com.dorvemex.gasdetector.ui.widget.GasCo2View
import com.dorvemex.gasdetector.ui.widget.LineDoubleChartView
import com.dorvemex.libdatabase.entity.BarometricWeatherData
import com.dorvemex.libdatabase.entity.DeviceData
import com.dorvemex.libhttp.custom.bean.RecommendInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearSnapHelper
import android.util.TypedValue
import android.content.res.Resources

/** Observer callbacks of [DashBoardDeviceFragment]; [kind] selects which one runs. */
class DashBoardCallback(
    val fragment: DashBoardDeviceFragment,
    val kind: Int,
) : Function1<Any?, Unit> {

    // Hooks last attached to the gas button list, detached before the list is set up again.
    private var gasButtonSnapHelper: LinearSnapHelper? = null
    /**
     * Kept so that the next kind 19 run can remove this listener from rvGasButton before adding a
     * new one; without it, listeners would pile up with each rebuild and all of them would keep
     * receiving scroll events.
     */
    private var gasButtonScrollListener: GallerySelectionScrollListener? = null
    private var gasButtonTouchListener: RecyclerTouchListener? = null

    /**
     * The casts to List<Any> and MutableList<GasBtnBean> are checked only against the raw List
     * type at runtime, so the element types are taken on trust until an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Unit {
        // Any kind outside 0 to 24, negatives included, reaches the else branch, which treats the
        // value as a nullable DeviceData.
        when (kind) {
            // The bean is marked with fragment.initialized, which kind 18 sets when the type list
            // holds HEAT_INDEX, before the tab renders it; kind 2 does the same for the other tab.
            0 -> fragment.binding().gasTempHumView.binding.recentValueTab0.setData((value as RecentValueBean).also { it.supportHotIndex = fragment.initialized })
            1 -> {
                // The same flag decides further down whether heat index fields are filled and
                // whether they are shown.
                val bean = (value as MaxMinBean).also { it.supportHotIndex = fragment.initialized }
                val view = fragment.binding().gasTempHumView.binding.maxMinValueTab1
                view.unit = TemperatureContract.unitSymbol(bean.tempUnit)
                bean.tempMax?.let {
                    view.temperatureMin = it.toInt().toString()
                    // A tempUnit of 1 selects the Fahrenheit sections and any other value the
                    // Celsius ones; getStatus returns an index into tempIconIds for the reading as
                    // a Float. A null reading shows "--" with icon resource 0.
                    view.temperatureIconRes = TemperatureContract.tempIconIds[TemperatureContract.getStatus(it.toFloat(), if (bean.tempUnit == 1) TemperatureContract.fahrenheitSections else TemperatureContract.celsiusSections)]
                } ?: run { view.temperatureMin = "--"; view.temperatureIconRes = 0 }
                bean.tempMin?.let {
                    view.temperatureMax = it.toInt().toString()
                    view.humidityIconRes = TemperatureContract.tempIconIds[TemperatureContract.getStatus(it.toFloat(), if (bean.tempUnit == 1) TemperatureContract.fahrenheitSections else TemperatureContract.celsiusSections)]
                } ?: run { view.temperatureMax = "--"; view.humidityIconRes = 0 }
                // Humidity uses a single section table whatever the temperature unit is.
                bean.humMax?.let {
                    view.humidityMin = it.toInt().toString()
                    view.leftArrowRes = HumidityContract.humIconIds[HumidityContract.getStatus(it.toFloat(), HumidityContract.humSections)]
                } ?: run { view.humidityMin = "--"; view.leftArrowRes = 0 }
                bean.humMin?.let {
                    view.humidityMax = it.toInt().toString()
                    view.rightArrowRes = HumidityContract.humIconIds[HumidityContract.getStatus(it.toFloat(), HumidityContract.humSections)]
                } ?: run { view.humidityMax = "--"; view.rightArrowRes = 0 }
                // When heat index is off, the heat index fields keep whatever an earlier update
                // put in them; only heatIndexVisible below hides them.
                if (bean.supportHotIndex) {
                    bean.hotIndexMax?.let {
                        view.heatIndexMin = it.toInt().toString()
                        view.heatIndexIconRes = HotIndexGas.levelIcons[HotIndexGas.getStatus(it.toFloat(), if (bean.tempUnit == 1) HotIndexGas.fahrenheitThresholds else HotIndexGas.celsiusThresholds)]
                    } ?: run { view.heatIndexMin = "--"; view.heatIndexIconRes = 0 }
                    bean.hotIndexMin?.let {
                        view.heatIndexMax = it.toInt().toString()
                        view.heatIndexArrowRes = HotIndexGas.levelIcons[HotIndexGas.getStatus(it.toFloat(), if (bean.tempUnit == 1) HotIndexGas.fahrenheitThresholds else HotIndexGas.celsiusThresholds)]
                    } ?: run { view.heatIndexMax = "--"; view.heatIndexArrowRes = 0 }
                }
                view.heatIndexVisible = bean.supportHotIndex
                // updateViews comes after every field has been set, so the view redraws once with
                // the complete set of values.
                view.updateViews()
            }
            2 -> fragment.binding().gasTempHumView.binding.recentValueTab2.setData((value as RecentValueBean).also { it.supportHotIndex = fragment.initialized })
            3 -> {
                val bean = value as OneLineDataBean
                val chartView = fragment.binding().gasChartView
                // Only barometric pressure turns on fill grid mode for the day chart.
                val showBaroTick = GasType.BAROMETRIC_PRESSURE.code == fragment.gasType
                with(chartView.binding) {
                    dayChart.axisLabels = bean.yCoordinatesArray
                    dayChart.fillGridMode = showBaroTick
                    val axisLabels = bean.yCoordinatesArray
                    if (!axisLabels.isNullOrEmpty()) {
                        // N axis labels bound N-1 grid rows: 5 labels give 4 rows, and a plot 400
                        // px tall then gets a spacing of 100. Null or empty label arrays skip
                        // this, leaving the rows and spacing from the previous update.
                        val rows = axisLabels.size - 1
                        dayChart.gridRows = rows
                        val availableHeight = dayChart.plotBottom - dayChart.plotTop
                        dayChart.gridSpacing = availableHeight / rows
                    }
                    val points = bean.dataList
                    var max = bean.maxValue
                    var min = bean.minValue
                    dayChart.dataBeans = points
                    // Equal bounds would give the chart a zero range, so both are pushed one unit
                    // apart: a constant reading of 20 becomes min 19 and max 21.
                    if (max == min) { max += 1f; min -= 1f }
                    dayChart.maxValue = max
                    dayChart.minValue = min
                    // The old selection is cleared and a rebuild flagged before invalidate; the
                    // bean's selectIndex is then applied to the rebuilt data.
                    dayChart.selectedBean = null
                    dayChart.needsRebuild = true
                    dayChart.invalidate()
                    dayChart.setSelectedBean(bean.selectIndex)
                    // The time label shows the last point's time; a null or empty list leaves the
                    // label as it was.
                    points?.takeIf { it.isNotEmpty() }?.let {
                        chartView.showTime(it.last().time)
                    }
                }
            }
            // The second argument is true only for barometric pressure, the same test as kinds 3
            // and 5.
            4 -> fragment.binding().gasChartView.setData(value as DoubleLineDataBean, GasType.BAROMETRIC_PRESSURE.code == fragment.gasType)
            5 -> {
                val doubleData = value as DoubleLineDataBean
                val showTick = GasType.BAROMETRIC_PRESSURE.code == fragment.gasType
                val view = fragment.binding().gasChartView as GasChartView
                view.binding.monthYearChart.apply {
                    setLabels(doubleData.yCoordinatesArray, showTick)
                    beans = doubleData.dataList
                    // Both conditions read the bean's original values, so equal bounds of 5 and 5
                    // become 6 and 4, as in kind 3.
                    maxValue = if (doubleData.maxValue == doubleData.minValue) doubleData.maxValue + 1f else doubleData.maxValue
                    minValue = if (doubleData.maxValue == doubleData.minValue) doubleData.minValue - 1f else doubleData.minValue
                    // needsPathRebuild is set before invalidate so the next draw rebuilds its
                    // paths from the new beans and bounds.
                    singleSeries = doubleData.isSingleLine
                    needsPathRebuild = true
                    invalidate()
                }
                doubleData.dataList?.takeIf { it.isNotEmpty() }?.let { view.showTime(it.last().time) }
            }
            // refreshChart runs on the IO dispatcher inside the fragment's lifecycleScope, so it
            // is cancelled when that scope ends.
            6 -> fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.refreshChart() }
            7 -> fragment.binding().gasChartView.showLoading()
            // True only changes tvConnect's text to a string resource; false restores the label
            // from the current connection state and then reloads the page.
            8 -> if (value as Boolean) {
                fragment.binding().tvConnect.text = fragment.getString(2131886349)
            } else {
                // The !! throws a NullPointerException if connectionState holds no value yet.
                fragment.updateConnectState(fragment.dashboardViewModel.connectionState.value!!)
                fragment.lazyLoad()
                // the synced history is in the database now: the page reloads its latest data and chart
                fragment.lifecycleScope.launch { fragment.initialLoad() }
            }
            9 -> {
                val deviceVm = fragment.sharedViewModel
                // postValue hands the MAC over to be delivered on the main thread, rather than
                // setting it at once.
                deviceVm.stringLazy.value.postValue(fragment.deviceMac)
            }
            // Setting value directly, unlike postValue, must happen on the main thread.
            10 -> fragment.deviceViewModel.getLatestData().value = value as DeviceData
            11 -> {
                val list = value as List<Any>
                // Climb sets pendingRefresh, which shows or hides the climb widgets here;
                // FISHING_WEATHER only sets pendingAltitude, which kind 13 reads.
                fragment.pendingRefresh = list.contains(ConcentrationUnit.Climb)
                fragment.pendingAltitude = list.contains(ConcentrationUnit.FISHING_WEATHER)
                with((fragment.binding().gasBaroView).binding) {
                    if (fragment.pendingRefresh) {
                        climbView.visibility = View.VISIBLE
                        climbGroup.visibility = View.VISIBLE
                    } else {
                        climbView.visibility = View.GONE
                        climbGroup.visibility = View.GONE
                    }
                }
                fragment.updateCalibrationTime()
            }
            12 -> fragment.deviceViewModel.barometricData.value = (value as BarometricWeatherData)
            13 -> {
                val weather = value as BarometricWeatherData?
                val climb = fragment.pendingAltitude
                // With no stored weather, both calls receive null and the icon row below is
                // emptied.
                fragment.setAltitude(weather?.altitude)
                fragment.updatePressureTendency(weather)

                val baroView = fragment.binding().gasBaroView
                val ctx = baroView.context
                val iconContainer = baroView.binding.weatherIcons

                val icons = ArrayList<Int>()
                weather?.let {
                    // The 24 and 48 hour statuses are added only when pendingAltitude is set.
                    // Status 2 and values outside levelIcons add nothing, so 1 adds levelIcons[1]
                    // while 2 or -1 add no icon.
                    if (climb) {
                        it.hour24Status?.toInt()?.let { s ->
                            if (s != 2 && s >= 0 && s < BarometricGas.levelIcons.size) icons.add(BarometricGas.levelIcons[s])
                        }
                        it.hour48Status?.toInt()?.let { s ->
                            if (s != 2 && s >= 0 && s < BarometricGas.levelIcons.size) icons.add(BarometricGas.levelIcons[s])
                        }
                    }
                    // Any nonzero abnormal weather status adds normalIconRes, and only a hypoxia
                    // status of exactly 1 adds warningIconRes; icons appear in the order they were
                    // added.
                    it.abnormalWeatherStatus?.toInt()?.takeIf { s -> s != 0 }?.let { icons.add(BarometricGas.normalIconRes) }
                    it.hypoxiaStatus?.toInt()?.takeIf { s -> s == 1 }?.let { icons.add(BarometricGas.warningIconRes) }
                }

                // Earlier icons are removed first so that repeated updates don't stack. Each icon
                // is iconSizeLarge square, and every icon after the first has a start margin of
                // iconSizeSmall.
                iconContainer.removeAllViews()
                for (i in icons.indices) {
                    val image = ImageView(ctx)
                    val lp = LinearLayout.LayoutParams(BarometricGas.iconSizeLarge, BarometricGas.iconSizeLarge)
                    if (i != 0) lp.marginStart = BarometricGas.iconSizeSmall
                    image.layoutParams = lp
                    image.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    image.setImageResource(icons[i])
                    iconContainer.addView(image)
                }
            }
            14 -> {
                // The emitted altitude is applied directly, unlike kind 13, which takes it from
                // the weather record.
                fragment.setAltitude(value as Int)
                fragment.updateCalibrationTime()
            }
            15 -> {
                // Re-reads the stored barometric data instead of using the emitted value, so any
                // change to that source redraws the tendency from what the view model holds now.
                fragment.updatePressureTendency(fragment.deviceViewModel.barometricData.value as BarometricWeatherData?)
            }
            16 -> {
                // Runs only when the dashboard has device info and the host is a MainActivity;
                // runWhenReady defers the supplier call until the activity allows it.
                if (fragment.dashboardViewModel.hasDeviceInfo()) {
                    val act = fragment.requireActivity()
                    if (act is MainActivity) {
                        act.runWhenReady { DeviceFragmentSupplier(fragment, 2)() }
                    }
                }
            }
            17 -> {
                val config = value as RecommendInfo
                val picUrl = config.mainPicUrl
                // A null or empty picture URL leaves the ad view's visibility as it was, so
                // nothing is shown or hidden.
                if (!picUrl.isNullOrEmpty()) {
                    fragment.binding().gasAdView.visibility =
                        View.VISIBLE
                    val view = fragment.binding().gasAdView
                    val ctx = view.context
                    val url = config.mainPicUrl
                    val image = view.binding.image
                    val opts = RequestOptions()
                        .placeholder(2131230864)
                        .error(2131230864)
                        .transform(MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt())))
                    if (url != null) Glide.with(ctx).load(url).apply(opts).into(image as ImageView)
                    else Glide.with(ctx).load(2131230864).apply(opts).into(image as ImageView)
                }
            }
            18 -> {
                val types = value as List<Any>
                // These flags stay on the fragment, where kinds 0, 1, 2 and later layout code can
                // read them.
                fragment.showCo2 = types.contains(GasType.CO2)
                fragment.showUvi = types.contains(
                    GasType.UVI
                )
                fragment.showBarometer = types.contains(GasType.BAROMETRIC_PRESSURE)
                // The top barometer view shows only with a barometer and no CO2; with both
                // present, only the lower barometer view appears.
                fragment.showBaroTop = fragment.showBarometer && !fragment.showCo2
                fragment.initialized = types.contains(GasType.HEAT_INDEX)
                val b = fragment.binding()
                b.gasCo2View.visibility = if (fragment.showCo2) View.VISIBLE else View.GONE
                b.gasUviView.visibility = if (fragment.showUvi) View.VISIBLE else View.GONE
                b.gasBaroTopView.visibility = if (fragment.showBaroTop) View.VISIBLE else View.GONE
                b.gasBaroView.visibility = if (fragment.showBarometer) View.VISIBLE else View.GONE
                if (fragment.showBarometer) {
                    val viewModel = fragment.deviceViewModel
                    // Launched in the view model's scope rather than the fragment's, so its
                    // lifetime follows the view model.
                    viewModel.viewModelScope.launch { LastBarometricDataLoader(viewModel)() }
                }
            }
            19 -> {
                val types = value as List<Any>
                // itemList is cleared and refilled in place, so every holder of that list sees the
                // new buttons; each entry takes the gas code, its short name and true.
                val list = fragment.itemList as MutableList<GasBtnBean>
                list.clear()
                types.forEach {
                    val gasType = it as GasType
                    list.add(GasBtnBean(gasType.code, gasType.contract.getShortName(fragment.requireContext()), true))
                }
                val adapter = GasButtonAdapter(fragment.requireContext(), list)
                val snapHelper = LinearSnapHelper()
                // The manager starts at position 0 with no pending position and keeps the snap
                // helper that is attached further down.
                val manager = GalleryLayoutManager().apply {
                    anchorPosition = 0
                    selectedPosition = 0
                    pendingPosition = (-1)
                    this.snapHelper = snapHelper
                }
                val scrollListener = GallerySelectionScrollListener(manager)
                manager.scrollListener = scrollListener
                val buttonList = fragment.binding().rvGasButton
                // The previous snap helper, scroll listener and touch listener are detached before
                // their replacements are stored and attached; attachToRecyclerView(null) releases
                // the old helper from the list.
                gasButtonSnapHelper?.attachToRecyclerView(null)
                gasButtonScrollListener?.let { buttonList.removeOnScrollListener(it) }
                gasButtonTouchListener?.let { buttonList.removeOnItemTouchListener(it) }
                gasButtonSnapHelper = snapHelper
                gasButtonScrollListener = scrollListener
                // The manager gets the RecyclerView before it is installed as the layout manager.
                manager.recyclerView = buttonList
                manager.selectedPosition = maxOf(0, -1)
                buttonList.layoutManager = manager
                snapHelper.attachToRecyclerView(buttonList)
                buttonList.addOnScrollListener(scrollListener)
                fragment.binding().rvGasButton.adapter = adapter
                fragment.binding().rvGasButton.setNestedScrollingEnabled(false)
                // The item transformer and the selection listener are set after the adapter is in
                // place.
                manager.itemTransformer = GalleryItemTransformer()
                manager.onItemSelectedListener = FunctionalAdapter(adapter, fragment, 0)
                val touchListener = RecyclerTouchListener(fragment)
                gasButtonTouchListener = touchListener
                fragment.binding().rvGasButton.addOnItemTouchListener(touchListener)
                // Ends by passing the latest stored device data, which may be null, to
                // updateDeviceData.
                fragment.updateDeviceData(fragment.deviceViewModel.getLatestData().value)
            }
            20 -> {
                // Devices with no entry in connectionStatusMap are skipped. With Bluetooth off,
                // both the map entry and connectionState are set to 6; with it on but permissions
                // missing, both are set to 0; otherwise nothing changes.
                val status = BleConnectManager.connectionStatusMap[fragment.deviceMac]
                status?.let {
                    val ctx = fragment.requireContext()
                    if (!PermissionUtils.isBluetoothEnabled(ctx)) {
                        it.bleStatus = 6; fragment.dashboardViewModel.connectionState.value = 6
                    } else if (!PermissionUtils.hasRequiredPermissions(ctx)) {
                        it.bleStatus = 0; fragment.dashboardViewModel.connectionState.value = 0
                    }
                }
            }
            21 -> {
                val type = value as Int
                val deviceVm = fragment.sharedViewModel
                // configLazy is set before the gas type changes.
                deviceVm.configLazy.value.value = true
                // The emitted value goes straight to updateConnectState after the flag is set.
                fragment.updateConnectState(type)
            }
            22 -> {
                val visible = value as Boolean
                val co2 = fragment.binding()
                // The CO2 view refreshes only when its off state changes: visible true gives off
                // false, and nothing happens if off was already false.
                val offFlag = !visible
                val view = co2.gasCo2View
                if (offFlag != view.off) { view.off = offFlag; view.refresh() }
            }
            23 -> {
                val lights = value as IntArray
                val coView = fragment.binding()
                val co = fragment.deviceViewModel.getLatestData().value as DeviceData?
                coView.gasCoView.update(co?.co,
                    arrayOf(0f, lights[0] * 1f, lights[1] * 1f, lights[1] * 2f), !fragment.dashboardViewModel.hasDeviceInfo())
            }
            24 -> {
                val lights = value as IntArray
                val co2 = fragment.binding()
                val data = fragment.deviceViewModel.getLatestData().value as DeviceData?
                val backlight = !fragment.dashboardViewModel.deviceConfig.co2Function
                co2.gasCo2View.update(data?.co2, backlight, arrayOf(
                    0f, lights[0] * 1f, lights[1] * 1f, lights[1] * 2f), !fragment.dashboardViewModel.hasDeviceInfo())
            }
            else -> fragment.updateDeviceData(value as DeviceData?)
        }
        return Unit
    }
}
