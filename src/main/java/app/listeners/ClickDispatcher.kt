/*
 * Routes a click to one of many actions chosen by kind, with target cast to the type that kind
 * expects; a target of the wrong type makes the cast throw ClassCastException. Kinds outside 0..15
 * toggle password masking on a TextInputLayout, 14 clears its text and 15 opens an
 * AutoCompleteTextView dropdown. The other kinds drive firmware upgrade steps, unit choice, gas
 * detail navigation, ad closing and dialogs. The dispatcher keeps no state of its own: each action
 * reads or writes the target's fields or the shared AppSettings store.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.device2.DorveMexKvStore as AppSettings
import app.devices.adapter.DeviceAdapter
import app.gas.GasType
import app.ui.ViewUtils as LogUtils
import app.device.actions.AllDataDateListener
import app.ui.listeners.MultiTypeListener
import app.utils.AppUtils
import com.google.android.material.datepicker.MaterialDatePicker
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.FirstChooseUnitActivity
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.gasdetector.ui.device.AllDataActivity
import com.dorvemex.gasdetector.ui.device.BaroUnitActivity
import com.dorvemex.gasdetector.ui.device.EmptyDeviceFragment
import com.dorvemex.gasdetector.ui.device.HourlyPressureTendencySetActivity
import com.dorvemex.gasdetector.ota.ui.FirmwareUpgradeActivity
import com.dorvemex.gasdetector.ui.dialog.DatePickerDialogBuilder
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.gasdetector.ui.more.AboutUsActivity
import com.dorvemex.gasdetector.ui.widget.GasAdView
import com.dorvemex.gasdetector.ui.widget.GasBaroTopView
import com.dorvemex.gasdetector.ui.widget.GasCo2View
import com.dorvemex.gasdetector.ui.widget.GasCoView
import com.dorvemex.gasdetector.ui.widget.GasUviView
import com.dorvemex.modulebase.base.BaseApplication
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

class ClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Matches any kind below 0 or above 15; every other branch is a single value in 0..15,
            // so the order of the branches does not change which one runs.
            !in 0..15 -> {
                target as TextInputLayout
                // When editText is null nothing happens, and the end icon is not refreshed.
                target.editText?.let { editText ->
                    val selectionEnd = editText.selectionEnd
                    // The cursor position read above is restored after the swap, so toggling keeps
                    // the cursor where it was; a negative selectionEnd means there is no
                    // selection, and none is set. A PasswordTransformationMethod means the text is
                    // masked, so removing it shows plain text, while any other method, including
                    // null, is replaced by masking.
                    if (target.editText?.transformationMethod is PasswordTransformationMethod) {
                        target.editText?.transformationMethod = null
                    } else {
                        target.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    // Refreshes the end icon so its drawable follows the new masking state.
                    target.refreshEndIconDrawableState()
                }
            }

            15 -> {
                target as AutoCompleteTextView
                target.showDropDown()
            }

            14 -> {
                target as TextInputLayout
                // When editText is null the text is not cleared and the end icon is not refreshed.
                target.editText?.apply {
                    text?.clear()
                    target.refreshEndIconDrawableState()
                }
            }

            13 ->{
                target as MaterialDatePicker<*>
                target.selection
                throw NullPointerException()
            }
            0 -> {
                target as FirmwareUpgradeActivity
                // States not listed here ignore the click, and every branch does nothing while
                // jumpBean is null.
                when (target.state) {
                    9 -> {    // 有无升级包，下载升级
                        target.jumpBean?.let {
                            target.otaBleViewModel.progress.value = 0
                            // Progress is reset to 0 first; without package data the upgrade
                            // request is handled, and if package data is already present the
                            // package is downloaded directly.
                            if (target.netViewModel.packageData.value == null) {
                                target.handleUpgradeRequest(it)
                            } else {
                                target.downloadPackage(it)
                            }
                        }
                    }
                    4 -> {    // 立即升级
                        target.jumpBean?.let {
                            target.handleUpgradeRequest(it)
                        }
                    }
                    1, 6, 7, 8 -> {
                        target.jumpBean?.let {
                            val batteryLimit = it.batteryLimit
                            val battery = it.battery
                            // Example: battery 15 with batteryLimit 20 switches the UI to state 10
                            // instead of downloading; battery 20 downloads. If either value is
                            // null the check is skipped and the download starts.
                            if (batteryLimit != null && battery != null && battery < batteryLimit) {
                                target.setUiState(10)
                            } else {
                                target.downloadPackage(it)
                            }
                        }
                    }
                }
            }

            7 -> {
                target as AboutUsActivity
                // Opens the page in whichever app handles ACTION_VIEW; startActivity throws
                // ActivityNotFoundException if no app does.
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse("https://beian.miit.gov.cn/")
                target.startActivity(intent)
            }
            8 -> {
                target as GasAdView
                // Nothing happens if no closeListener is set.
                target.closeListener?.accept(true)
            }

            6 -> {
                // extra is cast to a nullable MultiTypeListener, so a null extra skips the call,
                // while a non-null extra of another type throws ClassCastException.
                target as DeviceAdapter
                (target.extra as MultiTypeListener?)?.onItemAddClick()
            }
            5 -> {
                target as HourlyPressureTendencySetActivity
                // The hint with the unit text removed becomes the wheel's preselected value; for
                // example, a hint of "3h" with hourUnit "h" gives "3".
                val showHour = target.binding.tendencyView.hint.replace(target.hourUnit, "")
                WheelOneDialog.newInstance(
                    target.getString(R.string.setting_tendency),
                    16f,
                    target.viewModel.settingItems,
                    target.hourUnit,
                    showHour.toString(),
                    target.tendencyAdapter,
                ).showDialog(target.supportFragmentManager)
            }

            4 -> {
                target as EmptyDeviceFragment
                // Posts true to the clickEvent held by deviceListLazyHolder; there is no other
                // effect here.
                target.deviceListLazyHolder.value.clickEvent.value.postValue(true)
            }
            3 -> {
                target as BaroUnitActivity
                // Both units are saved only once selection is complete. A selected top-left or bottom-left unit maps to
                // 0, otherwise 1.
                if (target.isSelectionComplete()) {
                    // As in kind 1, a selected left item stores 0 and anything else stores 1.
                    AppSettings.tempUnit = if (target.binding.tvTopLeft.isSelected) 0 else 1
                    AppSettings.baroUnit = if (target.binding.tvBottomLeft.isSelected) 0 else 1
                    target.finish()
                }
            }
            // Kinds 9 to 12 differ only in the view class and the GasType code they pass; a null
            // gasDetailListener ignores the click.
            9 -> {
                target as GasBaroTopView
                target.gasDetailListener?.toGasDetail(GasType.BAROMETRIC_PRESSURE.code)
            }

            12 -> {
                target as GasUviView
                target.gasDetailListener?.toGasDetail(GasType.UVI.code)
            }

            11 -> {
                target as GasCoView
                target.gasDetailListener?.toGasDetail(GasType.CO.code)
            }

            10 -> {
                target as GasCo2View
                target.gasDetailListener?.toGasDetail(GasType.CO2.code)
            }

            1 -> {
                target as FirstChooseUnitActivity
                // Nothing is stored and no navigation happens until canProceed() holds. initSdk() is
                // skipped if the application context is not a BaseApplication.
                if (target.canProceed()) {
                    // A selected ppm item stores 0 and anything else stores 1, the same 0/1
                    // encoding kind 3 uses.
                    AppSettings.tempUnit = if (target.getBinding().itemPpm.isSelected) 0 else 1
                    AppSettings.agreePolicy = true
                    (target.activityContext.applicationContext as? BaseApplication)?.initSdk()
                    // Finishing after the start removes this screen, so Back from MainActivity
                    // does not return to the unit choice.
                    target.startActivity(Intent(target, MainActivity::class.java))
                    target.finish()
                }
            }
            2 -> {
                val activity = target as AllDataActivity
                // The dialog is titled with device_data, and the builder's fields are set inside
                // apply before buildDialog creates the dialog.
                DatePickerDialogBuilder(activity.getString(R.string.device_data)).apply {
                    val dateFormat = activity.binding.tvDate.text.toString()
                    val locale = activity.localeCache
                    // One cached locale both picks the pattern and reads the shown text, so the
                    // format used for parsing follows the current locale.
                    val pattern = AppUtils.datePattern(locale)
                    // Preselect the date currently shown; keep the defaults if it can't be parsed
                    try {
                        // parseDate's Triple is read in year, month, day order; if parsing throws,
                        // those fields keep the builder's defaults and only the exception class
                        // name is logged.
                        val date = AppUtils.parseDate(dateFormat, pattern, locale)
                        year = date.first
                        month = date.second
                        day = date.third
                    } catch (e: Exception) {
                        LogUtils.logMessage("DatePickerDialog", e.javaClass.name, 1, false)
                    }

                    val startDayTime = activity.lastRefreshTime
                    val endDayTime = activity.startTime
                    this.startDayTime = startDayTime
                    this.endDayTime = endDayTime
                    listener = AllDataDateListener(activity)
                }.buildDialog()
                    .showDialog(activity.supportFragmentManager)
            }
        }
    }
}
