package com.dorvemex.gasdetector.ui.device

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.device2.ProductInfoLoader
import app.viewmodel.DeviceViewModel
import app.viewmodel.loadDevice
import ble.gasdetector.BleConnectManager
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.pingwang.bluetoothlib.SimulatedDetector
import com.pingwang.bluetoothlib.SimulatedDetectors
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A bound detector for the device screens' tests: its Room row, the simulated detector, and the app's own
 * session (as the dashboard opens it) connected to it.
 */
class BoundDetector(val mac: String, cid: Int, setUp: SimulatedDetector.() -> Unit = {}) {
    val app = ApplicationProvider.getApplicationContext<MyApplication>()
    val detector: SimulatedDetector
    val session: DeviceViewModel

    init {
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        app.initSdk()
        detector = SimulatedDetectors.add(mac, "Neptune", cid, 1, 2).apply(setUp)
        runBlocking { AppDatabase.deviceDao.addDevice(Device(bindTime = 1, macAddress = mac, cid = cid, vid = 1, pid = 2, name = "Neptune")) }
        session = DeviceViewModel(mac)
        runBlocking { session.loadDevice() }
        session.connectDevice()
        idleUntil(3) { session.connectionState.value == 3 }
    }

    /** Runs the main looper on (simulated time) until [done], giving Room's threads real time too. */
    fun idleUntil(seconds: Long = 3, done: () -> Boolean) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : Activity> open(type: Class<T>, extras: Intent.() -> Unit = {}): T {
        val intent = Intent(app, type).putExtra("deviceMac", mac).apply(extras)
        return Robolectric.buildActivity(type, intent).setup().get().also { idleUntil(1) { false } }
    }

    /** Taps [id] in [activity], then picks [item] in the wheel that opens and confirms. */
    fun pick(activity: FragmentActivity, id: Int, item: String) {
        activity.findViewById<View>(id).performClick()
        idleUntil(1) { false }
        val wheel = activity.supportFragmentManager.fragments.filterIsInstance<WheelOneDialog>().last()
        wheel.index = wheel.dataList!!.indexOfFirst { it.showContent == item }
        wheel.requireView().findViewById<View>(R.id.confirm_btn).performClick()
        idleUntil(1) { false }
    }
}

/** Forgets detectors, links and the database between tests. */
fun forgetDetectors() {
    SimulatedDetectors.reset()
    BleConnectManager.connectionStatusMap.clear()
    BleConnectManager.scanning = false
    BleConnectManager.connectingMac = null
    AppDatabase::class.java.getDeclaredField("Instance").apply { isAccessible = true }.run {
        (get(null) as AppDatabase?)?.close()
        set(null, null)
    }
    // the product loader's DAO (a lazy in an object) would go on reading the closed database's file
    ProductInfoLoader.productDaoLazy.let { dao ->
        dao.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(dao, { AppDatabase.productInfoDao })
        dao.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(dao, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }
}
