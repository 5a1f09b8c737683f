/*
 * Supplies values for DeviceDetailActivity, with the type code given at construction choosing
 * which one invoke returns as Any. Type 0 inflates and binds the screen layout, and types 1 and 3
 * fetch view models scoped to the activity. Type 2 formats the last-seen time from the launching
 * intent, and types 4 and 5 return the store and creation extras a view model lookup needs. Any
 * other type builds the factory that creates a DeviceViewModel for this device's MAC. Callers must
 * cast the result to the type that matches the code they passed.
 */
package app.device.actions

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.databinding.ActivityDeviceDetailBinding as DeviceDetailBinding
import androidx.lifecycle.ViewModelProvider
import app.device.DeviceDetailViewModel
import app.device2.DorveMexKvStore as AppKvStore
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding
import app.view.util.ViewUtils as LocaleUtils
import app.ota2.FirmwareUpgradeViewModel
import app.ui.helpers.MacViewModelFactory
import app.util.ResultUtils
import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity
import com.dorvemex.gasdetector.ui.widget.KeyValueView
import android.view.View

class DeviceDetailLazyProvider(@JvmField val activity: DeviceDetailActivity, @JvmField val type: Int) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val view = activity.layoutInflater.inflate(2131558436, null, false)
                val layout = view as ConstraintLayout
                // id tracks the view currently being looked up, so the exception below can name
                // the first one that is missing.
                var id = 2131361921
                val titleBarView = view.findViewById<View>(2131361921)
                // Every child view is required, and the lookups nest so that a null at any level
                // skips the binding and falls through to the throw.
                if (titleBarView != null) {
                    val titleBar = IncludeTitleBarBinding.bind(titleBarView)
                    id = 2131362048
                    val ivDevice = view.findViewById<View>(2131362048) as ImageView?
                    if (ivDevice != null) {
                        id = 2131362090
                        val kvBleVersion = view.findViewById<View>(2131362090) as KeyValueView?
                        if (kvBleVersion != null) {
                            id = 2131362099
                            val kvMcuVersion = view.findViewById<View>(2131362099) as KeyValueView?
                            if (kvMcuVersion != null) {
                                id = 2131362100
                                if (view.findViewById<View>(2131362100) as ConstraintLayout? != null) {
                                    id = 2131362101
                                    val kvDeviceName = view.findViewById<View>(2131362101) as KeyValueView?
                                    if (kvDeviceName != null) {
                                        id = 2131362102
                                        val kvFourth = view.findViewById<View>(2131362102) as KeyValueView?
                                        if (kvFourth != null) {
                                            id = 2131362117
                                            val kvFifth = view.findViewById<View>(2131362117) as KeyValueView?
                                            if (kvFifth != null) {
                                                id = 2131362126
                                                val kvBuy = view.findViewById<View>(2131362126) as KeyValueView?
                                                if (kvBuy != null) {
                                                    id = 2131362485
                                                    val tvFirst = view.findViewById<View>(2131362485) as TextView?
                                                    if (tvFirst != null) {
                                                        id = 2131362523
                                                        val tvSecond = view.findViewById<View>(2131362523) as TextView?
                                                        if (tvSecond != null) {
                                                            // All eleven views were found, so the binding is
                                                            // built with the inflated root as its layout.
                                                            return DeviceDetailBinding(layout, titleBar, ivDevice, kvBleVersion,
                                                                    kvMcuVersion, kvDeviceName, kvFourth, kvFifth, kvBuy, tvFirst, tvSecond)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when a lookup returned null, and getResourceName turns the
                // last ID tried into a readable name for the error.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            1 -> {
                // A ViewModelProvider scoped to the activity returns the same instance on every
                // call during the activity's life.
                return ViewModelProvider(activity).get(DeviceDetailViewModel::class.java)
            }
            2 -> {
                val layoutIntent = activity.intent
                // A missing intent and a missing extra both yield 0, which means there is no last
                // time.
                val longExtra = layoutIntent?.getLongExtra("TIME_LAST", 0L) ?: 0L
                // Returns an empty string for 0 so the subtitle can be hidden, and otherwise
                // formats the time with the selected app language's time pattern.
                return if (longExtra == 0L) "" else ResultUtils.formatTime(longExtra, LocaleUtils.localeForId(AppKvStore.languageId).timePattern)
            }
            3 -> {
                return ViewModelProvider(activity).get(FirmwareUpgradeViewModel::class.java)
            }
            4 -> {
                // Types 4 and 5 return the view model store and the default creation extras, which
                // a view model lookup needs alongside a factory.
                return activity.viewModelStore
            }
            5 -> {
                return activity.defaultViewModelCreationExtras
            }
            else -> {
                // The factory pairs the activity's MAC with DeviceInfoMapper, which builds a
                // DeviceViewModel from that MAC.
                return MacViewModelFactory(activity.deviceMac, DeviceInfoMapper)
            }
        }
    }
}
