/*
 * Routes dashboard card events to the owning DashBoardDeviceFragment, and tabMode, fixed at
 * construction, selects the behaviour for several of them. Navigation events open device screens
 * keyed by the fragment's deviceMac. Paging and tab events launch the fragment's reload coroutines
 * on Dispatchers.IO in its lifecycleScope, so that work is cancelled when the fragment's lifecycle
 * is destroyed. A gas detail request either builds a GasBean from the latest reading and starts
 * GasDetailActivity, or is forwarded to the fragment's own listener.
 */
package app.dashboard

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import app.device2.DorveMexKvStore as UnitPreferences
import feature.ConcentrationUnit
import app.gas.indicator.HotIndexGas
import app.gas.indicator.TemperatureContract
import app.common.ToastHelper
import app.ui.compat.ViewHelper
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.GasBean
import com.dorvemex.gasdetector.interfaces.OnBarometricCardListener
import com.dorvemex.gasdetector.interfaces.OnChartCardListener
import com.dorvemex.gasdetector.interfaces.OnTabCardClickListener
import com.dorvemex.gasdetector.interfaces.ToGasDetailListener
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.gasdetector.ui.dashboard.GasDetailActivity
import com.dorvemex.gasdetector.ui.device.AllDataActivity
import com.dorvemex.gasdetector.ui.device.AltitudeSettingActivity
import com.dorvemex.gasdetector.ui.device.HourlyPressureTendencySetActivity
import com.dorvemex.libdatabase.entity.DeviceData
import kotlinx.coroutines.launch

class DashBoardCardListener(
    private val fragment: DashBoardDeviceFragment,
    private val tabMode: Int,
) : ToGasDetailListener, OnTabCardClickListener, OnBarometricCardListener, OnChartCardListener {

    /**
     * Every tab mode opens AllDataActivity for the fragment's device MAC.
     */
    override fun onBottomClick() {
        when (tabMode) {
            1 -> ViewHelper.openDeviceActivity(
                fragment.requireContext(),
                AllDataActivity::class.java,
                fragment.deviceMac,
            )
            2 -> ViewHelper.openDeviceActivity(
                fragment.requireContext(),
                AllDataActivity::class.java,
                fragment.deviceMac,
            )
            else -> ViewHelper.openDeviceActivity(
                fragment.requireContext(),
                AllDataActivity::class.java,
                fragment.deviceMac,
            )
        }
    }

    /**
     * The next page reloads the chart in mode 1 through refreshTrend.
     */
    override fun onNextPageData(position: Int) {
        fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.refreshTrend() }
    }

    /**
     * The previous page reloads the chart in mode 2 through refreshAltitude.
     */
    override fun onPreviousPageData(position: Int) {
        fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.refreshAltitude() }
    }

    override fun onTabChange(selectedItemPosition: Int) {
        when (tabMode) {
            // Mode 1 stores the position as pendingPressureUnit and then refreshes recent data for
            // it.
            1 -> fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.tabChange(selectedItemPosition) }
            2 -> {} // no-op: tab mode 2 ignores tab events
            else -> {
                // This is set before the launch because refreshPressure reads pendingTempUnit when
                // it runs. For example, selecting position 1 reloads the mode 0 chart with unit 1.
                fragment.pendingTempUnit = selectedItemPosition
                fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.refreshPressure() }
            }
        }
    }

    override fun onToSetClick(mode: Int) {
        // Without device info, neither settings screen opens, and a device-offline toast is shown
        // instead.
        if (!fragment.dashboardViewModel.hasDeviceInfo()) {
            val msg = fragment.getString(
                R.string.dashboard_device_offline,
            )
            ToastHelper.show(msg)
            return
        }
        val concentrationUnit = ConcentrationUnit.Base
        // Mode 2 opens the hourly pressure tendency settings, mode 1 opens the altitude settings,
        // and any other mode does nothing.
        when (mode) {
            2 -> {
                ViewHelper.openDeviceActivity(
                    fragment.requireContext(),
                    HourlyPressureTendencySetActivity::class.java,
                    fragment.deviceMac,
                )
            }
            1 -> {
                ViewHelper.openDeviceActivity(
                    fragment.requireContext(),
                    AltitudeSettingActivity::class.java,
                    fragment.deviceMac,
                )
            }
            else -> return
        }
    }

    override fun toGasDetail(gasType: Int) {
        when (tabMode) {
            // Only tab mode 0 builds the detail payload here. Every other mode delegates to the
            // fragment's gasDetailListener.
            0 -> {
                val viewModel = fragment.deviceViewModel
                // Takes a single snapshot of the latest data value. A null snapshot falls through
                // to a default GasBean.
                val stats = viewModel.getLatestData().value as DeviceData?
                val gasBean = if (stats != null) {
                    // Temperature and heat index come from their helpers as ints, and units come
                    // from the stored preferences. The CO2 flag is true only when co2Function
                    // equals false.
                    GasBean(
                        stats.co,
                        stats.co2,
                        stats.uvi,
                        TemperatureContract.getValueInt(stats),
                        stats.hum,
                        HotIndexGas.getValueInt(stats),
                        viewModel.deviceConfig.co2Function == false,
                        stats.createTime,
                        UnitPreferences.tempUnit,
                        stats.barometricPressure,
                        UnitPreferences.baroUnit,
                    )
                } else {
                    GasBean()
                }
                val ctx = fragment.requireContext()
                val mac = fragment.deviceMac
                val intent = Intent(ctx, GasDetailActivity::class.java)
                // The extras carry the gas type, the MAC and the GasBean under fixed string keys
                // for the started activity.
                intent.putExtra("gasType", gasType)
                intent.putExtra("deviceMac", mac)
                intent.putExtra("gasBean", gasBean)
                ctx.startActivity(intent)
            }
            else -> {
                fragment.gasDetailListener.toGasDetail(gasType)
            }
        }
    }
}
