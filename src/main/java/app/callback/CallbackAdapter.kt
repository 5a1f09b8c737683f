/*
 * CallbackAdapter implements several single-method interfaces and forwards each call to the
 * wrapped target, casting the target to whatever type that call needs. These interfaces are an
 * activity-result callback, commons-io and commons-lang functions, a POI record visitor and a
 * log4j supplier. The integer kind is fixed at construction. It selects the branch only in apply,
 * get and onActivityResult, and the other methods ignore it. One get() serves the IOSupplier,
 * FailableSupplier and log4j Supplier contracts at once. The caller must pair target and kind
 * correctly, because a mismatch surfaces as a ClassCastException only when the method runs.
 */
package app.callback

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.coroutine2.CoroutineLauncher
import kotlinx.coroutines.launch
import app.gas.GasType
import app.permission.BluetoothSettingsCallback
import app.device.loadDeviceByMac
import permissionflow.LocationRetryListener
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.permission.CheckBluetoothPermissionUtils.PermissionRequestFragment
import com.dorvemex.gasdetector.permission.CheckLocationPermissionUtils.PermissionRequestFragment as LocationPermissionRequestFragment
import com.dorvemex.gasdetector.permission.OnPermissionListener
import com.dorvemex.gasdetector.ui.dashboard.GasDetailActivity
import com.dorvemex.gasdetector.ui.device.AddDeviceActivity
import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.net.URL
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriConsumer
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.io.output.UncheckedFilterOutputStream
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.reflect.Typed
import org.apache.logging.log4j.util.Supplier
import org.apache.poi.hssf.record.Record
import org.apache.poi.hssf.record.aggregates.RecordAggregate
import app.device2.PermissionListener

/**
 * Shared callback object; [kind] selects which behaviour applies to [target].
 */
@Suppress("unused")
class CallbackAdapter(
    val target: Any,
    val kind: Int
) : ActivityResultCallback<ActivityResult>,
    IOSupplier<Any?>,
    IOTriFunction<Any?, Any?, Any?, Int>,
    IOTriConsumer<ByteArray, Int, Int>,
    Functions.FailableSupplier<Any?, Throwable>,
    Typed<Any?>,
    RecordAggregate.RecordVisitor,
    Supplier<Any?> {

    /**
     * Writes t3 bytes of t1, starting at offset t2, to the wrapped stream whatever the kind, and
     * null arguments fail at the non-null casts.
     */
    override fun accept(t1: ByteArray?, t2: Int?, t3: Int?) {
        (target as UncheckedFilterOutputStream).write(t1 as ByteArray, t2 as Int, t3 as Int)
    }

    /**
     * Returns the number of bytes read into t1 at offset t2, at most t3 of them, or -1 at end of
     * input, as both read methods define it.
     */
    override fun apply(t1: Any?, t2: Any?, t3: Any?): Int {
        return when (kind) {
            // Only kind 15 reads from an InputStream, and every other kind treats the target as a
            // RandomAccessFile.
            15 -> (target as InputStream).read(t1 as ByteArray, t2 as Int, t3 as Int)
            else -> (target as RandomAccessFile).read(t1 as ByteArray, t2 as Int, t3 as Int)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Kinds 1, 2, 3, 5 and 6 each have a screen, and kind 4 or any unlisted value falls to the
        // DeviceSettingActivity branch.
        when (kind) {
            1 -> {
                when (val r = target as PermissionRequestFragment) {
                    else -> {
                        // A fragment with no context gets neither the dialog nor the success
                        // callback.
                        val context = r.getContext() ?: return
                        // Location services are checked only below Android 12, and on S and later
                        // the code goes straight to reporting success.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            val locationManager =
                                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            val gpsEnabled = locationManager.isProviderEnabled("gps")
                            val networkEnabled = locationManager.isProviderEnabled("network")
                            // With both gps and network off, the tip dialog is shown and the
                            // method returns, so onPermissionsSuccess is not called from here.
                            if (!gpsEnabled && !networkEnabled) {
                                val content = context.getString(R.string.permission_location_blue)
                                val callback = BluetoothSettingsCallback(r)
                                val dialog = TipDialog()
                                // The bundle leaves the title and button labels null and keeps the
                                // left button visible.
                                val args = Bundle()
                                args.putString("title", null)
                                args.putString("content", content)
                                args.putString("leftBtnStr", null)
                                args.putString("rightBtnStr", null)
                                args.putBoolean("hideLeftBtn", false)
                                dialog.arguments = args
                                dialog.listener = callback
                                dialog.showDialog(r.childFragmentManager)
                                return
                            }
                        }
                        // Without a listener the grant is dropped silently.
                        val listener: OnPermissionListener = r.listener ?: return
                        listener.onPermissionsSuccess(r.permissions)
                    }
                }
            }
            2 -> {
                when (val r = target as LocationPermissionRequestFragment) {
                    else -> {
                        val context = r.getContext() ?: return
                        // This mirrors kind 1, but with the location fragment, a different message
                        // and a LocationRetryListener.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            val locationManager =
                                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            val gpsEnabled = locationManager.isProviderEnabled("gps")
                            val networkEnabled = locationManager.isProviderEnabled("network")
                            if (!gpsEnabled && !networkEnabled) {
                                val content = context.getString(2131886289)
                                // A null listener returns before the dialog is built, so no dialog
                                // appears in that case.
                                val callback = LocationRetryListener(r.listener ?: return, r)
                                val dialog = TipDialog()
                                val args = Bundle()
                                args.putString("title", null)
                                args.putString("content", content)
                                args.putString("leftBtnStr", null)
                                args.putString("rightBtnStr", null)
                                args.putBoolean("hideLeftBtn", false)
                                dialog.arguments = args
                                dialog.listener = callback
                                dialog.showDialog(r.childFragmentManager)
                                return
                            }
                        }
                        val listener: OnPermissionListener = r.listener ?: return
                        // The array is null-tolerant: a null array becomes empty and null entries
                        // are dropped, so [A, null] is passed on as [A].
                        listener.onPermissionsSuccess(r.permissions.orEmpty().filterNotNull().toTypedArray())
                    }
                }
            }
            3 -> {
                when (val r = target as GasDetailActivity) {
                    else -> {
                        val intent = result
                        // Cancelled or failed results leave the view model unchanged.
                        if (intent.resultCode != Activity.RESULT_OK) return
                        val bundle = intent.data ?: return
                        val gasType =
                            if (2 == bundle.getIntExtra("ACTIVITY_TAG", 5)) GasType.CO2.code else GasType.CO.code
                        // Assigning the code replaces whatever gas type dataDao held before.
                        r.viewModel.dataDao.value = gasType
                    }
                }
            }
            5 -> {
                when (val r = target as AddDeviceActivity) {
                    else -> {
                        // Neither the result code nor the data is inspected, so every return from
                        // the launched screen ends this activity with its result.
                        r.finishWithResult()
                    }
                }
            }
            6 -> {
                when (val r = target as DeviceDetailActivity) {
                    else -> {
                        // The device is reloaded by the MAC held in deviceMac. This runs whatever
                        // the result code was.
                        val viewModel = r.viewModel
                        // The MAC is read before launching, so the coroutine uses the value
                        // current at callback time.
                        val mac = r.deviceMac
                        // Running in viewModelScope cancels the reload if the view model is
                        // cleared first.
                        viewModel.viewModelScope.launch { viewModel.loadDeviceByMac(mac) }
                    }
                }
            }
            else -> {
                when (val r = target as DeviceSettingActivity) {
                    else -> {
                        val intent = result
                        if (intent.resultCode != Activity.RESULT_OK) return
                        val bundle = intent.data ?: return
                        // A missing Mode extra defaults to 0 and shows the simple-mode label, and
                        // any nonzero mode shows the least-mode label.
                        val mode = bundle.getIntExtra("Mode", 0)
                        val stringResId =
                            if (mode == 0) R.string.device_mode_simple else R.string.device_least_mode
                        // Only the hint text of the altitude field changes, and no other binding
                        // state is touched.
                        r.binding.altitudeSettingLayout.hint = r.getString(stringResId)
                    }
                }
            }
        }
    }

    override fun get(): Any? {
        // Unlisted kinds land on the FailableCallable branch, so a wrong kind fails at that cast.
        return when (kind) {
            // Each call opens a fresh stream from the URL, and the caller receives it open and is
            // responsible for closing it.
            14 -> (target as URL).openStream()
            else -> (target as Functions.FailableCallable<*, *>).call()
        }
    }

    /**
     * Reports the target itself as the type, whatever the kind.
     */
    override fun getType(): Type? {
        return target as Type
    }

    /**
     * Appends every visited record, null included, so the list keeps the visiting order.
     */
    override fun visitRecord(r: Record?) {
        (target as MutableList<Record?>).add(r)
    }
}
