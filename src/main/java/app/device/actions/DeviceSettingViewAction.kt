package app.device.actions

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DeviceSettingBinding
import app.databinding.ViewModelProviderFactory
import app.device.DeviceDetailViewModel
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import app.ui.helpers.MacViewModelFactory
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.gasdetector.ui.widget.KeySwitchView
import com.dorvemex.gasdetector.ui.widget.KeyValueView

/** Lazy initializers used by [DeviceSettingActivity]. */
class DeviceSettingViewAction(
    private val activity: DeviceSettingActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Kind 0 inflates and binds the settings layout. Kind 1 returns DeviceDetailViewModel. Kinds 2
     * to 8 return wheel or value listeners. The default returns a MacViewModelFactory built from
     * the title text and StringToKeyMapper.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> {
            // With no parent, the root's own layout_ attributes are not applied.
            val root = activity.layoutInflater.inflate(2131558438, null, false) as ConstraintLayout
            // The title bar and all 22 views below it are required. They are checked in this
            // order, and the first one missing throws NullPointerException with its resource name.
            // A binding is returned only when every view is found.
            run {
                val titleBarId = R.id.title_bar
                val rootView = root
                val titleBarView = rootView.findViewById<View>(titleBarId)
                // The title bar is checked first, so its message is the one thrown even if other
                // views are also missing.
                if (titleBarView != null) {
                    // The title bar binding is discarded; the title bar only has to be present.
                    IncludeTitleBarBinding.bind(titleBarView)
                    val localkey_alarm_state = rootView.findViewById<KeyValueView>(R.id.key_alarm_state)
                    if (localkey_alarm_state != null) {
                        val localkey_auto_contrl_open_close_delay_time = rootView.findViewById<KeyValueView>(R.id.key_auto_contrl_open_close_delay_time)
                        if (localkey_auto_contrl_open_close_delay_time != null) {
                            val localkey_auto_contrl_switch = rootView.findViewById<KeyValueView>(R.id.key_auto_contrl_switch)
                            if (localkey_auto_contrl_switch != null) {
                                val localkey_auto_contrl_wake_switch = rootView.findViewById<KeyValueView>(R.id.key_auto_contrl_wake_switch)
                                if (localkey_auto_contrl_wake_switch != null) {
                                    val localkey_auto_lux = rootView.findViewById<KeyValueView>(R.id.key_auto_lux)
                                    if (localkey_auto_lux != null) {
                                        val localkey_auto_temp = rootView.findViewById<KeyValueView>(R.id.key_auto_temp)
                                        if (localkey_auto_temp != null) {
                                            // Four of these views are looked up as KeySwitchView
                                            // rather than KeyValueView: battery_alarm_buzz,
                                            // buzz_state, buzz_without_rf and gas_detect_mod. The
                                            // type given to each lookup must match that view's
                                            // class in the layout.
                                            val localkey_battery_alarm_buzz = rootView.findViewById<KeySwitchView>(R.id.key_battery_alarm_buzz)
                                            if (localkey_battery_alarm_buzz != null) {
                                                val localkey_battery_alarm_set = rootView.findViewById<KeyValueView>(R.id.key_battery_alarm_set)
                                                if (localkey_battery_alarm_set != null) {
                                                    val localkey_buzz_state = rootView.findViewById<KeySwitchView>(R.id.key_buzz_state)
                                                    if (localkey_buzz_state != null) {
                                                        val localkey_buzz_working_time_length = rootView.findViewById<KeyValueView>(R.id.key_buzz_working_time_length)
                                                        if (localkey_buzz_working_time_length != null) {
                                                            val localkey_buzz_working_time_type = rootView.findViewById<KeyValueView>(R.id.key_buzz_working_time_type)
                                                            if (localkey_buzz_working_time_type != null) {
                                                                val localkey_buzz_without_rf = rootView.findViewById<KeySwitchView>(R.id.key_buzz_without_rf)
                                                                if (localkey_buzz_without_rf != null) {
                                                                    val localkey_device_state = rootView.findViewById<KeyValueView>(R.id.key_device_state)
                                                                    if (localkey_device_state != null) {
                                                                        val localkey_eq_clear = rootView.findViewById<KeyValueView>(R.id.key_eq_clear)
                                                                        if (localkey_eq_clear != null) {
                                                                            val localkey_gas_detect_mod = rootView.findViewById<KeySwitchView>(R.id.key_gas_detect_mod)
                                                                            if (localkey_gas_detect_mod != null) {
                                                                                val localkey_gas_press_time = rootView.findViewById<KeyValueView>(R.id.key_gas_press_time)
                                                                                if (localkey_gas_press_time != null) {
                                                                                    val localkey_keylight = rootView.findViewById<KeyValueView>(R.id.key_keylight)
                                                                                    if (localkey_keylight != null) {
                                                                                        val localkey_light_state = rootView.findViewById<KeyValueView>(R.id.key_light_state)
                                                                                        if (localkey_light_state != null) {
                                                                                            val localoptional1 = rootView.findViewById<LinearLayoutCompat>(R.id.optional1)
                                                                                            // optional1 and optional2 are required here like
                                                                                            // every other view.
                                                                                            if (localoptional1 != null) {
                                                                                                val localoptional2 = rootView.findViewById<LinearLayoutCompat>(R.id.optional2)
                                                                                                if (localoptional2 != null) {
                                                                                                    val localtvLowBattery = rootView.findViewById<TextView>(R.id.tv_low_battery)
                                                                                                    if (localtvLowBattery != null) {
                                                                                                        val localtvReset = rootView.findViewById<TextView>(R.id.tvReset)
                                                                                                        if (localtvReset != null) {
                                                                                                            // Arguments are positional: root first, then the
                                                                                                            // views in the order they were looked up. A new view
                                                                                                            // must be added to the lookup chain, its throw
                                                                                                            // branch and this call.
                                                                                                            DeviceSettingBinding(rootView, localkey_alarm_state,
                                                                                                                localkey_auto_contrl_open_close_delay_time,
                                                                                                                localkey_auto_contrl_switch,
                                                                                                                localkey_auto_contrl_wake_switch,
                                                                                                                localkey_auto_lux,
                                                                                                                localkey_auto_temp,
                                                                                                                localkey_battery_alarm_buzz,
                                                                                                                localkey_battery_alarm_set,
                                                                                                                localkey_buzz_state,
                                                                                                                localkey_buzz_working_time_length,
                                                                                                                localkey_buzz_working_time_type,
                                                                                                                localkey_buzz_without_rf,
                                                                                                                localkey_device_state,
                                                                                                                localkey_eq_clear,
                                                                                                                localkey_gas_detect_mod,
                                                                                                                localkey_gas_press_time,
                                                                                                                localkey_keylight,
                                                                                                                localkey_light_state,
                                                                                                                localoptional1,
                                                                                                                localoptional2,
                                                                                                                localtvLowBattery,
                                                                                                                localtvReset)
                                                                                                        } else {
                                                                                                            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvReset)}")
                                                                                                        }
                                                                                                    } else {
                                                                                                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_low_battery)}")
                                                                                                    }
                                                                                                } else {
                                                                                                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.optional2)}")
                                                                                                }
                                                                                            } else {
                                                                                                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.optional1)}")
                                                                                            }
                                                                                        } else {
                                                                                            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_light_state)}")
                                                                                        }
                                                                                    } else {
                                                                                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_keylight)}")
                                                                                    }
                                                                                } else {
                                                                                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_gas_press_time)}")
                                                                                }
                                                                            } else {
                                                                                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_gas_detect_mod)}")
                                                                            }
                                                                        } else {
                                                                            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_eq_clear)}")
                                                                        }
                                                                    } else {
                                                                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_device_state)}")
                                                                    }
                                                                } else {
                                                                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_buzz_without_rf)}")
                                                                }
                                                            } else {
                                                                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_buzz_working_time_type)}")
                                                            }
                                                        } else {
                                                            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_buzz_working_time_length)}")
                                                        }
                                                    } else {
                                                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_buzz_state)}")
                                                    }
                                                } else {
                                                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_battery_alarm_set)}")
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_battery_alarm_buzz)}")
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_auto_temp)}")
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_auto_lux)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_auto_contrl_wake_switch)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_auto_contrl_switch)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_auto_contrl_open_close_delay_time)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.key_alarm_state)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.title_bar)}")
                }
            }
        }
        1 -> ViewModelProviderFactory(activity).get(DeviceDetailViewModel::class.java)
        // Kinds 2 to 6 build a new listener on every call. Kinds 7 and 8 return whatever the
        // activity's properties give.
        2 -> DeviceSettingPowerWheelListener(activity)
        3 -> DeviceSettingKeyWheelListener(activity)
        4 -> DeviceSettingBWheelListener(activity)
        5 -> DeviceSettingNWheelListener(activity)
        6 -> DeviceSettingCWheelListener(activity)
        7 -> activity.lightnessListener
        8 -> activity.offlineIntervalListener
        else -> MacViewModelFactory(activity.titleText, StringToKeyMapper)
    }
}
