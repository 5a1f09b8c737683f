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
import databinding.AlarmLevelBinding
import app.device.GasDetectorListener

/**
 * 报警级别设置页面
 */
class AlarmLevelSettingActivity : BaseActivity() {
    companion object {
        const val DEFAULT_LEVEL = 0
    }

    /**
     * The "ACTIVITY_TAG" extra (default 0) is both the gas type and the value returned in
     * saveAndExit.
     */
    private val alarmLevel by lazy { intent.getIntExtra("ACTIVITY_TAG", DEFAULT_LEVEL) }
    private val binding by lazy { AlarmLevelBinding.inflate(layoutInflater) }
    private val viewModel: GasDetectorListener by viewModels()

    private val lowAlarmListener by lazy {
        object : WheelOneDialog.OnBtnClickListener() {
            override fun onConfirm(value: String) {
                binding.tvLowAlarm.text = value
                // toInt() throws NumberFormatException if the picked value is not a whole number.
                viewModel.setLowAlarmPpm(value.toInt())
            }
        }
    }

    private val highAlarmListener by lazy {
        object : WheelOneDialog.OnBtnClickListener() {
            override fun onConfirm(value: String) {
                binding.tvHighAlarm.text = value
                viewModel.setHighAlarmPpm(value.toInt())
            }
        }
    }

    override val titleRes: Int
        get() = -1

    override val contentLayout: ConstraintLayout
        get() = binding.root

    /**
     * Results are returned on every exit, with the level, so the caller knows which gas to
     * refresh.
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
     * Back saves and exits instead of the default back behaviour.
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
        (binding.includeHeader.tvTitle as TextView).text = getString(2131886281)
    }

    override fun initListener() {
        // Must be set before the when at the end of this method reads gasType.
        viewModel.gasType.value = alarmLevel
        // 注册监听
        BleConnectManager.getDevice(viewModel.deviceMac)?.listeners?.add(viewModel)
        // 控制显示
        (binding.includeHeader.tvSubtitle as TextView).text =
            getString(if (2 == alarmLevel) 2131886317 else 2131886316)

        // 点击事件处理
        binding.clLowAlarm.setOnClickListener { showLowAlarmDialog() }
        binding.tvLowAlarm.setOnClickListener { showLowAlarmDialog() }
        binding.clHighAlarm.setOnClickListener { showHighAlarmDialog() }
        binding.tvHighAlarm.setOnClickListener { showHighAlarmDialog() }

        // 监听报警数据
        viewModel.alarmLiveData.observe(this) {
            if (!isFinishing) {
                // Index 0 is the low threshold and index 1 the high one; a shorter array throws.
                binding.tvLowAlarm.text = it[0].toString()
                binding.tvHighAlarm.text = it[1].toString()
            }
        }

        // 按气体类型读取当前报警值
        val config = viewModel.deviceConfig
        // Only gas types 5 and 2 preload values from the config. For any other type the fields
        // keep whatever the device reports.
        when (viewModel.gasType.value) {
            5 -> viewModel.alarmLiveData.postValue(intArrayOf(config.coAlarmLow, config.coAlarmHigh))
            2 -> viewModel.alarmLiveData.postValue(intArrayOf(config.co2AlarmLow, config.co2AlarmHigh))
        }
    }

    /**
     * The current low value bounds the high options. An empty or non-numeric label makes toInt()
     * throw.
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
     * Mirror of the high dialog: the current high value bounds the low options.
     */
    fun showLowAlarmDialog() {
        showWheelDialog(
            2131886408,
            viewModel.buildSettingItems(alarmLevel, binding.tvHighAlarm.text.toString().toInt(), true),
            lowAlarmListener,
            binding.tvLowAlarm.text.toString()
        )
    }

    private fun showWheelDialog(
        titleRes: Int,
        list: ArrayList<out Parcelable>,
        listener: WheelOneDialog.OnBtnClickListener,
        selectValue: String
    ) {
        val title = getString(titleRes)
        val dialog = WheelOneDialog()
        // Values go in as fragment arguments, so they survive the dialog being recreated.
        dialog.arguments = Bundle().apply {
            putString("title", title)
            putFloat("titleSizeDp", 20f)
            putParcelableArrayList("dataList", list)
            putString("extraStr", "ppm")
            putString("selectValue", selectValue)
        }
        dialog.clickListener = listener
        dialog.showDialog(supportFragmentManager)
    }
}
