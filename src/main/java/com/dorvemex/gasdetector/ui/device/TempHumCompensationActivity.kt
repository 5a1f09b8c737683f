/*
 * Lets the user view and send temperature and humidity compensation offsets for a detector, one
 * zone at a time. Lazy members built by TempHumFactory supply the binding, the list adapter and
 * the setting items, and the view model comes from the same factory. initListener registers the
 * view model with the connected device, restores the saved zone into selectedIndex, observes the
 * compensation, temperature and humidity streams, labels the zone row and then publishes that
 * zone's compensation. afterInit routes the adapter's type switches and chosen offsets back into
 * the view model.
 */
package com.dorvemex.gasdetector.ui.device

import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.CompensationViewModel
import app.device2.DorveMexKvStore as KvStore
import app.device2.TemperatureRanges
import app.devices.adapter.CompensationAdapter
import app.ui.adapter.ItemSpacingDecoration
import app.ui.listeners.MultiTypeListener
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityTempHumCompensationBinding as TempHumBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.device.actions.TempHumClickListener
import app.device.actions.TempHumConfirmListener
import app.device.actions.TempHumFactory
import app.device.actions.TempHumTipDialogFactory
import app.device.actions.TempHumValueHandler
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import android.util.TypedValue
import android.content.res.Resources

/**
 * 温湿度补偿设置页面
 */
class TempHumCompensationActivity : BaseActivity() {

    val binding: TempHumBinding by lazy(TempHumFactory(this, 0) as () -> TempHumBinding)
    val compensationAdapter by lazy(TempHumFactory(this, 1) as () -> CompensationAdapter)
    /**
     * Held as a Lazy rather than delegated, so callers read tempHumAdapter.value to build the list
     * on first access.
     */
    val tempHumAdapter = lazy(TempHumFactory(this, 5) as () -> ArrayList<SettingItemBean>)
    val itemClickListener = TempHumConfirmListener(this)
    /**
     * Also a plain Lazy; the TipDialog is only created when .value is first read.
     */
    val zoneAdapter = lazy(TempHumTipDialogFactory(this) as () -> TipDialog)
    /**
     * Starts at 1 but is overwritten in initListener with the zone saved for this device, which
     * then drives the range label and the published compensation.
     */
    var selectedIndex = 1

    val viewModel by viewModels<CompensationViewModel> { TempHumFactory(this, 4)() as ViewModelProvider.Factory }

    override fun initView() {
        (binding.titleBar.tvTitle as TextView).text = getString(R.string.device_menu_temp_hum_compensation)
        val recyclerView = binding.compensationRv
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // 12 dp converted to whole pixels with the system display metrics; at a density of 3 this
        // gives 36 px for the decoration.
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()
        recyclerView.addItemDecoration(ItemSpacingDecoration(spacing, 0, 0))
        recyclerView.adapter = compensationAdapter
    }


    override fun initListener() {
        // With no device for the MAC the safe calls skip registration, and device updates do not
        // reach the view model.
        BleConnectManager.getDevice(viewModel.deviceMac)?.listeners?.add(viewModel)
        selectedIndex = KvStore.getCompensationZone(deviceMac)
        // compensationLiveData is read through .value to reach the observable stream; handler 0
        // takes compensation data, handlers 1 and 2 the temperature and humidity values.
        viewModel.compensationLiveData.value.observe(this, Observer(TempHumValueHandler(this, 0)))
        viewModel.tempLive.observe(this, Observer(TempHumValueHandler(this, 1)))
        viewModel.humLive.observe(this, Observer(TempHumValueHandler(this, 2)))
        // The label depends on both the saved zone and the stored temperature unit.
        binding.tipsZero.text = TemperatureRanges.getRangeLabel(mContext, selectedIndex, KvStore.tempUnit)
        // Runs last so the observers above are already attached when the zone's compensation is
        // published.
        viewModel.publishCompensation(selectedIndex)
    }

    override fun shouldHideSubtitle(): Boolean {
        return true
    }

    override fun afterInit() {
        binding.tipsZero.setOnClickListener(TempHumClickListener(this, 0))

        // Routes the adapter's two callbacks into the view model: the temperature/humidity toggle
        // and the offset chosen for a zone.
        compensationAdapter.listener = object : MultiTypeListener {
            override fun onCheckType(isTemp: Boolean) {
                viewModel.switchTypeDisplay(isTemp)
            }

            // An offset chosen on a zone's bar goes to the detector.
            override fun onItemClick(position: Int, zoneId: Int, selectIndex: Int, isTemp: Boolean) {
                viewModel.sendCompensation(zoneId, selectIndex, isTemp)
            }
        }

        binding.tipsBottom.setOnClickListener(TempHumClickListener(this, 1))
    }

    override fun getTitleRes(): Int {
        return R.string.device_menu_temp_hum_compensation
    }

    override fun getTextSize(): Float {
        return 15f
    }

    override fun getContentLayout(): ConstraintLayout {
        return binding.root
    }

}
