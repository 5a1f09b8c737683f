package com.dorvemex.gasdetector.ui.more

import android.view.LayoutInflater
import android.view.ViewGroup
import app.connection.ConnectionViewModel
import app.device2.DorveMexKvStore as AppKvStore
import app.more.LengthUnitItems
import app.more.MoreListenerFactory
import app.more.MoreRowClickListener
import app.more.PressureUnitItems
import app.more.TemperatureUnitItems
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseTitleBindingFragment
import com.dorvemex.gasdetector.databinding.FragmentMoreBinding
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

/**
 * The More tab: unit, language, sync and alarm-sound settings, feedback and about. Each row's tap
 * goes to MoreRowClickListener with the row's number.
 */
class MoreFragment : BaseTitleBindingFragment<FragmentMoreBinding>() {

    // Wheel items of the altitude, pressure and temperature rows.
    val lazyRowProvider = lazy(LengthUnitItems)
    val lazyRowOption = lazy(PressureUnitItems)
    val lazyRowValue = lazy(TemperatureUnitItems)

    // The wheels' confirm listeners (altitude, pressure, temperature) and the view model that
    // sends a chosen unit to the connected devices.
    val lazyRowSlot0 = lazy { MoreListenerFactory(this, 0).invoke() as WheelOneDialog.OnBtnClickListener }
    val lazyRowSlot1 = lazy { MoreListenerFactory(this, 1).invoke() as WheelOneDialog.OnBtnClickListener }
    val lazyRowSlot2 = lazy { MoreListenerFactory(this, 2).invoke() as WheelOneDialog.OnBtnClickListener }
    val lazyRowSlot3 = lazy { MoreListenerFactory(this, 3).invoke() as ConnectionViewModel }

    override fun getTitleRes(): Int = R.string.base_tab_more

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMoreBinding =
        FragmentMoreBinding.inflate(inflater, container, false)

    override fun initData() {
        // Each hint is the stored unit's entry in its wheel's items.
        binding.itemAltitudeUnit.hint = lazyRowProvider.value.first { it.value == AppKvStore.altitudeUnit }.showContent
        binding.itemPressureUnit.hint = lazyRowOption.value.first { it.value == AppKvStore.baroUnit }.showContent
        binding.itemTemperatureUnit.hint = lazyRowValue.value.first { it.value == AppKvStore.tempUnit }.showContent
        binding.itemSyncDevice.setSwitchChecked(AppKvStore.isSyncByDevice)
        binding.itemAlarmSound.setSwitchChecked(AppKvStore.appAlarmSoundSwitch)
    }

    override fun initListener() {
        binding.itemLanguage.setOnClickListener(MoreRowClickListener(this, 0))
        binding.itemAboutUs.setOnClickListener(MoreRowClickListener(this, 1))
        binding.itemPressureUnit.setOnClickListener(MoreRowClickListener(this, 2))
        binding.itemTemperatureUnit.setOnClickListener(MoreRowClickListener(this, 3))
        binding.itemAltitudeUnit.setOnClickListener(MoreRowClickListener(this, 4))
        binding.itemSyncDevice.setOnSwitchBtnListener(MoreRowClickListener(this, 5))
        binding.itemFeedback.setOnClickListener(MoreRowClickListener(this, 6))
        binding.itemAlarmSound.setOnSwitchBtnListener(MoreRowClickListener(this, 7))
    }

    override fun initView() {
        binding.itemTemperatureUnit.title = getString(R.string.temperature_unit)
        binding.itemPressureUnit.title = getString(R.string.pressure_unit)
        binding.itemAltitudeUnit.title = getString(R.string.altitude_unit)
        binding.itemLanguage.title = getString(R.string.language_setting)
        binding.itemSyncDevice.title = getString(R.string.synchronized_device)
        binding.itemAlarmSound.title = getString(R.string.base_alarm_sound)
        binding.itemFeedback.title = getString(R.string.feedback)
        binding.itemAboutUs.title = getString(R.string.about_us)
    }
}
