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
import databinding.TempHumBinding
import android.util.TypedValue
import android.content.res.Resources

/**
 * 温湿度补偿设置页面
 */
class TempHumCompensationActivity : BaseActivity() {

    private val binding: TempHumBinding by lazy {
        TempHumBinding.inflate(layoutInflater)
    }
    private val compensationAdapter by lazy { CompensationAdapter(this) }
    /**
     * Default only; initListener replaces it with the stored index before it is used.
     */
    private var selectedIndex = 1

    private val viewModel by viewModels<CompensationViewModel>()

    override fun initView() {
        (binding.titleBar.titleText as TextView).text = getString(R.string.device_humidity_compensation)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt()
        recyclerView.addItemDecoration(ItemSpacingDecoration(spacing, 0, 0))
        recyclerView.adapter = compensationAdapter
    }


    override fun initListener() {
        // The view model is registered on the connection before getConfig is issued; with no
        // connection nothing is registered.
        viewModel.getConnection()?.listeners?.add(viewModel)
        selectedIndex = KvStore.getSelectedIndex(mActivity)
        viewModel.configData.observe(this) {
        }
        viewModel.temperatureData.observe(this) {
        }
        viewModel.humidityData.observe(this) {
        }
        // Text is built from the stored index and temperature unit, so the field is filled before
        // any config arrives.
        binding.valueView.text = TemperatureRanges.getDisplayText(mContext, selectedIndex, KvStore.tempUnit)
        // Requests the config for the same index just shown.
        viewModel.getConfig(selectedIndex)
    }

    override fun shouldHideSubtitle(): Boolean {
        return true
    }

    override fun afterInit() {
        binding.valueView.setOnClickListener {

        }

        // Switching the type in the adapter is passed straight to the view model.
        compensationAdapter.listener = object : MultiTypeListener {
            override fun onCheckType(isTemp: Boolean) {
                viewModel.switchTypeDisplay(isTemp)
            }
        }

        binding.actionButton.setOnClickListener {

        }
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
