/*
 * Edits the low and high alarm thresholds for one gas type on a connected detector. initListener
 * stores alarmLevel as the view model's alarmMode and registers the view model as a listener on
 * the device for its MAC. It then wires the click targets, observes alarmLiveData, and posts the
 * stored threshold pair for type 5 or type 2. Each wheel picker gets its item range from
 * buildSettingItems, using the other threshold's displayed number as the bound. Both the back key
 * and saveAndExit return RESULT_OK, carrying alarmLevel under "ACTIVITY_TAG".
 */
package com.dorvemex.gasdetector.ui.device

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.gasdetector.databinding.ActivityAlarmLevelSettingBinding as AlarmLevelBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.device.actions.AlarmLevelClickListener
import app.device.actions.AlarmLevelFirstWheelListener
import app.device.actions.AlarmLevelProvider
import app.device.actions.AlarmLevelSecondWheelListener
import app.device.actions.DeviceLambda
import app.device.GasDetectorListener

/**
 * 报警级别设置页面
 */
class AlarmLevelSettingActivity : BaseActivity() {
    companion object {
        const val DEFAULT_LEVEL = 0
    }

    /**
     * The "ACTIVITY_TAG" extra (default 5) is both the gas type and the value returned in
     * saveAndExit.
     */
    val alarmLevel by lazy(AlarmLevelProvider(this, 5) as () -> Int)
    val binding by lazy(AlarmLevelProvider(this, 2) as () -> AlarmLevelBinding)
    /**
     * The factory comes from invoking the provider and casting the result; viewModels calls it
     * only on first access.
     */
    val viewModel: GasDetectorListener by viewModels { AlarmLevelProvider(this, 6)() as ViewModelProvider.Factory }

    /**
     * Both wheel listeners are created on first use and handed to showWheelDialog as the confirm
     * callbacks.
     */
    private val lowAlarmListener by lazy(AlarmLevelProvider(this, 0) as () -> AlarmLevelFirstWheelListener)

    private val highAlarmListener by lazy(AlarmLevelProvider(this, 1) as () -> AlarmLevelSecondWheelListener)

    /**
     * The title text is written in initView from a string resource.
     */
    override fun getTitleRes(): Int = -1

    override fun getContentLayout(): ConstraintLayout = binding.root

    /**
     * This only signals the caller and closes the screen; no threshold is written here.
     */
    override fun saveAndExit() {
        val intent = Intent().apply {
            putExtra("REFRESH_DEVICE", true)
            putExtra("ACTIVITY_TAG", alarmLevel)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Back is consumed by returning true after saveAndExit, so the default back handling does not
     * run a second time.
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
        (binding.titleBar.tvTitle as TextView).text = getString(2131886281)
    }

    override fun initListener() {
        // The when block below reads alarmMode.value, so this assignment must come first; setting
        // value is immediate, unlike postValue.
        viewModel.alarmMode.value = alarmLevel
        // 注册监听
        BleConnectManager.getDevice(viewModel.deviceMac)?.listeners?.add(viewModel)
        // 控制显示
        (binding.titleBar.tvSubtitle as TextView).text =
            getString(if (2 == alarmLevel) 2131886317 else 2131886316)

        // 点击事件处理
        binding.clLowAlarm.setOnClickListener(AlarmLevelClickListener(this, 2))
        binding.tvLowAlarm.setOnClickListener(AlarmLevelClickListener(this, 3))
        binding.clHighAlarm.setOnClickListener(AlarmLevelClickListener(this, 0))
        binding.tvHighAlarm.setOnClickListener(AlarmLevelClickListener(this, 1))

        // 监听报警数据
        // Index 0 is the low threshold and index 1 the high one; a shorter array throws.
        viewModel.alarmLiveData.observe(this, Observer(DeviceLambda(this, 0)::invoke))

        // 按气体类型读取当前报警值
        val config = viewModel.deviceConfig
        // Mode 5 posts the config's CO pair and mode 2 the CO2 pair, for example alarmLevel 2
        // gives [co2AlarmLow, co2AlarmHigh]. Any other mode posts nothing, so the threshold views
        // keep their layout text. postValue delivers later on the main thread, after initListener
        // returns.
        when (viewModel.alarmMode.value) {
            5 -> viewModel.alarmLiveData.postValue(intArrayOf(config.coAlarmLow, config.coAlarmHigh))
            2 -> viewModel.alarmLiveData.postValue(intArrayOf(config.co2AlarmLow, config.co2AlarmHigh))
        }
    }

    /**
     * The low threshold's text is parsed as the bound, so non-numeric text throws
     * NumberFormatException. The current high text becomes the preselected wheel value.
     */
    fun showHighAlarmDialog() {
        showWheelDialog(
            2131886409,
            viewModel.buildSettingItems(alarmLevel, binding.tvLowAlarm.text.toString().toInt(), false),
            highAlarmListener,
            binding.tvHighAlarm.text.toString()
        )
    }

    /**
     * Mirrors showHighAlarmDialog: the high threshold's text is the bound, the flag is true, and
     * the current low text is preselected.
     */
    fun showLowAlarmDialog() {
        showWheelDialog(
            2131886408,
            viewModel.buildSettingItems(alarmLevel, binding.tvHighAlarm.text.toString().toInt(), true),
            lowAlarmListener,
            binding.tvLowAlarm.text.toString()
        )
    }

    /**
     * Title, item list, "ppm" suffix and preselected value travel in the arguments bundle, while
     * the listener is set directly on the dialog instance.
     */
    private fun showWheelDialog(
        titleRes: Int,
        list: ArrayList<out Parcelable?>,
        listener: WheelOneDialog.OnBtnClickListener,
        selectValue: String
    ) {
        val title = getString(titleRes)
        val dialog = WheelOneDialog()
        dialog.arguments = Bundle().apply {
            putString("title", title)
            putFloat("titleSizeDp", 20f)
            putParcelableArrayList("dataList", list)
            putString("extraStr", "ppm")
            putString("selectValue", selectValue)
        }
        dialog.listener = listener
        dialog.showDialog(supportFragmentManager)
    }
}
