/*
 * Hosts the dashboard, device and more tabs behind a bottom navigation bar and starts the device
 * screens that the tabs ask for. Selecting a tab runs a fragment transaction: the previous tab is
 * hidden and capped at STARTED, and the chosen one is added or shown again, with currentFragment
 * tracking it. Three result launchers pass results back to the device tab only when that tab is
 * visible. afterInit registers MainReceiver for Bluetooth, connection, rename and OTA broadcasts,
 * and observes the view model's lists to feed the dashboard and device tabs. onDestroy disconnects
 * devices, unregisters the receiver and stops alarm sound and location tracking.
 */
package com.dorvemex.gasdetector.ui

import app.dashboard.AlarmSoundPlayer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import ble.gasdetector.BleConnectManager
import app.ui.handlers.PermissionCallback
import app.ui.handlers.ActivityResultHandler
import com.google.android.material.navigation.NavigationBarView
import com.pingwang.bluetoothlib.AILinkBleManager
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.interfaces.IDeviceJump
import com.dorvemex.gasdetector.ui.dashboard.DashBoardFragment
import com.dorvemex.gasdetector.ui.device.AddDeviceActivity
import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity
import com.dorvemex.gasdetector.ui.device.DeviceFragment
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.gasdetector.ui.device.EditDeviceSortActivity
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import com.dorvemex.gasdetector.ui.more.MoreFragment
import com.dorvemex.modulebase.base.BaseApplication
import app.util.ResultUtils
import com.dorvemex.gasdetector.databinding.ActivityMainBinding as ActivityLayoutBinding
import com.dorvemex.gasdetector.bean.DELETE_DEVICE
import com.dorvemex.gasdetector.bean.REFRESH_DEVICE
import extensions.putDeviceMac
import app.ui.compat.ViewHelper
import app.permission.BluetoothPermissionHelper
import app.permission.PermissionUtils
import mmkv.store.MmkvStore
import app.device2.ProductInfoLoader
import app.device2.DorveMexKvStore
import app.device2.SmartLocationHelper
import app.device.DeviceDataViewModel
import app.device.loadDevices
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import app.viewmodel.DelayedTaskScheduler
import java.lang.ref.WeakReference

class MainActivity : BaseActivity(), IDeviceJump {

    /**
     * getContentLayout returns this binding's root, so reading it inflates the layout.
     */
    val bind by ViewHelper.createLazy {
        ActivityLayoutBinding.inflate(layoutInflater)
    }

    override fun getTitleRes(): Int = 0

    override fun getLeftIconRes(): Int = -1

    override fun getContentLayout(): ConstraintLayout = bind.root

    /**
     * The tab shown last. It is null until the first selection, so the first selection skips the
     * already-visible check.
     */
    private var currentFragment: Fragment? = null

    /**
     * The three launchers stay null until initListener registers them. The jump methods call them
     * with ?.launch, so a jump before registration does nothing.
     */
    private var addDeviceLauncher: ActivityResultLauncher<Intent>? = null

    private var deviceDetailLauncher: ActivityResultLauncher<Intent>? = null

    private var editDeviceSortLauncher: ActivityResultLauncher<Intent>? = null

    override fun initView() {
        val bottomBar = bind.bottomNavigation
        // A null tint list lets the menu icons keep their own drawable colors.
        bottomBar.itemIconTintList = null
        bottomBar.isItemActiveIndicatorEnabled = false
        bottomBar.setOnItemSelectedListener(NavigationBarView.OnItemSelectedListener { item: MenuItem ->
            if (currentFragment != null) {
                // Looks up a fragment tagged with the menu item id as text. If that fragment is
                // visible, the listener returns true without starting a transaction.
                val tempTab = supportFragmentManager.findFragmentByTag(item.itemId.toString())
                tempTab?.let {
                    if (it.isVisible) {
                        return@OnItemSelectedListener true
                    }
                }
            }

            // Pairs the item with its tag and its existing or new fragment. Any other item returns
            // false, so the bar does not mark it as selected.
            val (tag, fragment) = when (item.itemId) {
                R.id.moreItem -> "FRAGMENT_MORE" to findOrCreateFragment("FRAGMENT_MORE")
                R.id.deviceItem -> "FRAGMENT_DEVICE" to findOrCreateFragment("FRAGMENT_DEVICE")
                R.id.dashboardItem -> "FRAGMENT_DASHBOARD" to findOrCreateFragment("FRAGMENT_DASHBOARD")
                else -> return@OnItemSelectedListener false
            }

            // 开启 Fragment 事务
            val transaction = supportFragmentManager.beginTransaction()

            // 隐藏当前显示的 Fragment
            currentFragment?.let {
                transaction.hide(it)
                // a hidden tab pauses, so the shown one resumes and applies what changed meanwhile (units)
                transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
            }

            // A fragment not yet in the manager is added under its tag. One already added is shown
            // and allowed back to RESUMED, which lifts the STARTED cap set when it was hidden.
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                transaction.add(R.id.contentView, fragment!!, tag)
            } else {
                transaction.show(fragment!!)
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            }

            // commit() only schedules the transaction: a dashboard not attached yet loads itself
            // when it resumes, so the refresh below only reaches one that has its view.
            transaction.commit()

            if (fragment is DashBoardFragment) {
                refreshDashboard()
            }

            // Recorded after the commit so that the next selection hides this fragment.
            currentFragment = fragment
            true
        })
        // Setting selectedItemId fires the listener above, so on start the item at index
        // defaultTab is added without a tap.
        bottomBar.selectedItemId = bottomBar.menu.getItem(defaultTab).itemId
    }

    /**
     * Runs action only when Bluetooth is on and permissions are granted. With Bluetooth off, it
     * shows the off dialog and drops the action. With permissions missing, it passes the action to
     * BluetoothPermissionHelper inside a PermissionCallback, so whether the action runs depends on
     * that callback.
     */
    fun runWhenReady(action: () -> Unit) {
        if (!PermissionUtils.isBluetoothEnabled(this)) {
            showBleOffDialog()
            return
        }

        if(!PermissionUtils.hasRequiredPermissions(this)){ // 权限没有同意, 先申请权限
            BluetoothPermissionHelper.requestPermission(BluetoothPermissionHelper(this), PermissionCallback(action))
        }else{
            action()
        }
    }

    override fun initListener() {

        addDeviceLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            ActivityResultHandler(this, 1).onActivityResult(result)
            if (result.resultCode == RESULT_OK) {
                // The extra is read as Boolean?, so a result with no data gives null and the later
                // == true check treats it as false.
                val name = result.data?.getBooleanExtra(REFRESH_DEVICE, false)
                if(name == true){
                    runWhenReady {
                        findOrCreateFragment("FRAGMENT_DEVICE")?.let{
                            if(it.isVisible){
                                val itemNum = (it as DeviceFragment).itemNum
                                // Only a visible device tab that reports itemNum 0 has swipe
                                // refresh turned off.
                                if (itemNum == 0) {
                                    it.setSwipeRefLayoutEnable(false)
                                }
                            }
                        }
                    }

                }
            }
        }

        deviceDetailLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            ActivityResultHandler(this, 2).onActivityResult(result)
            if (result.resultCode == RESULT_OK) {
                // DELETE_DEVICE tells that the device opened in the detail screen was removed. It is
                // dropped from the list only when the device tab is visible.
                val deleteUuid = if (result.data?.getBooleanExtra(DELETE_DEVICE, false) == true) detailMac else null
                // detailMac is set by jumpToDeviceDetail just before launch, so it names the
                // device that was opened.
                if(deleteUuid != null){
                    findOrCreateFragment("FRAGMENT_DEVICE")?.let{
                        if(it.isVisible){
                            (it as DeviceFragment).removeData(deleteUuid)
                        }
                    }
                }
            }
        }

        // Only a successful return from the sort screen reloads the visible device list and
        // scrolls it to the top. The as? cast turns any other fragment under that tag into a
        // no-op.
        editDeviceSortLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                (findOrCreateFragment("FRAGMENT_DEVICE") as? DeviceFragment)?.let{
                    if(it.isVisible){
                        it.refreshDeviceList()
                        it.scrollToTop()
                    }
                }
            }
        }

        // Loads devices on the IO dispatcher in the view model's scope, so the load is tied to the
        // view model rather than to this activity instance.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.loadDevices() }
    }

    /**
     * The dialog last shown for Bluetooth being off. MainReceiver dismisses it when status 5
     * arrives.
     */
    private var bleOffDialog: TipDialog? = null
    /**
     * Reuses a TipDialog that is already in the fragment manager under BLE_OFF_DIALOG instead of
     * creating a second one. Otherwise PermissionUtils creates one, and the dialog it returns is
     * kept.
     */
    private fun showBleOffDialog() {
        val tempDialog =
            supportFragmentManager.findFragmentByTag("BLE_OFF_DIALOG") as? TipDialog
        if (tempDialog != null) {
            bleOffDialog = tempDialog
            bleOffDialog!!.showDialog(supportFragmentManager)
        } else {
            bleOffDialog = null
            bleOffDialog = PermissionUtils.showBluetoothOffDialog(
                this@MainActivity, supportFragmentManager
            )
        }
    }

    /**
     * Declared inner so it can reach viewModel, bleOffDialog and showBleOffDialog.
     */
    inner class MainReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when(it.action){
                     "FLAG_BLE_STATUS" -> {
                        // Every BLE_STATUS, defaulting to 0 when absent, is pushed to
                        // viewModel.status before any action below.
                        viewModel.status.value = it.getIntExtra("BLE_STATUS", 0)
                        when(it.getIntExtra("BLE_STATUS", 0)){
                            5 -> {
                                val dialog = bleOffDialog
                                // dismissAllowingStateLoss avoids the exception that a normal
                                // dismiss throws after state is saved. The checks skip a dialog
                                // that is not added or is being removed, and skip it while the
                                // activity is finishing.
                                if(dialog != null && dialog.isAdded && !this@MainActivity.isFinishing && !dialog.isRemoving){
                                    dialog.dismissAllowingStateLoss()
                                }
                            }
                            6 -> {
                                // For status 6, the off dialog appears only when the device list
                                // holds at least one device.
                                if(!viewModel.getDeviceListLiveData().value.isNullOrEmpty()){
                                    showBleOffDialog()
                                }
                            }
                        }
                    }
                    "FLAG_CONNECT_STATUS" -> viewModel.status.value = it.getIntExtra("BLE_STATUS", 0)
                    "FLAG_EDIT_DEVICE_NAME" -> {
                        val mac = it.getStringExtra("deviceMac")
                        if(mac != null){
                            viewModel.updateDeviceTitle(mac)
                        }

                    }
                    "com.android.ota.upgrading" -> {
                        // A missing extra clears otaUpgrading.
                        BleConnectManager.otaUpgrading = it.getBooleanExtra("OTA_IN_UPGRADING", false)
                    }
                    "com.android.ota" -> {
                        // Stores the flag per device under the key "<mac>_NEW_VERSION" in
                        // DorveMexKvStore.mmkv. A broadcast without a MAC is ignored.
                        val mac = intent.getStringExtra("OTA_DEVICE_MAC")
                        val newVersion = intent.getBooleanExtra("NEW_VERSION", false)
                        if (mac != null) {
                            MmkvStore.encode(DorveMexKvStore.mmkv, "${mac}_NEW_VERSION", newVersion)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the fragment registered under the tag, or else a new, unattached instance. A new
     * instance is not added here, so callers that check isVisible get false for it. Unknown tags
     * give null.
     */
    private fun findOrCreateFragment(fragmentTag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(fragmentTag) ?: when (fragmentTag) {
            "FRAGMENT_DEVICE" -> {
                DeviceFragment()
            }
            "FRAGMENT_MORE" -> {
                MoreFragment()
            }
            "FRAGMENT_DASHBOARD" -> {
                DashBoardFragment()
            }
            else -> null
        }
    }

    /** Reloads the branded background image behind the tabs. */
    fun refreshAppBackground() {
        ProductInfoLoader.showOverlay(this, bind.clRoot)
    }

    /**
     * Redraws the overlay background. lazyLoad is called only when the dashboard fragment already
     * has a view, so a new instance without a view is skipped.
     */
    private fun refreshDashboard() {
        val bind = this.bind

        ProductInfoLoader.showOverlay(this, bind.clRoot)

        (findOrCreateFragment("FRAGMENT_DASHBOARD") as? DashBoardFragment)?.takeIf { it.view != null }?.lazyLoad()
    }

    /**
     * Sets the bottom navigation's bottom margin to the navigation-bar inset whenever insets are
     * dispatched. The insets are returned unchanged, so other views still receive them.
     */
    override fun changeViewBottomPadding(viewRoot: View) {
        ViewCompat.setOnApplyWindowInsetsListener(bind.bottomNavigation) { view, insets ->
            view.updateLayoutParams<MarginLayoutParams> {
                bottomMargin = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }
            insets
        }
    }

    override fun jumpAddDevice() {
        val intent = Intent(this, AddDeviceActivity::class.java)
        addDeviceLauncher?.launch(intent)
    }

    /**
     * Device opened by the last jumpToDeviceDetail. It is read when the detail screen returns with
     * DELETE_DEVICE.
     */
    private var detailMac: String? = null

    override fun jumpToDeviceDetail(mac: String, lastTime: Long) {
        detailMac = mac
        val intent = Intent(this, DeviceDetailActivity::class.java).apply {
            putDeviceMac(mac)
            putExtra("TIME_LAST", lastTime)
        }

        deviceDetailLauncher?.launch(intent)
    }

    override fun jumpToDeviceSetting(mac: String) {
        // The settings screen is opened without a launcher, so its result is not observed here.
        ViewHelper.openDeviceActivity(activityContext, DeviceSettingActivity::class.java, mac)
    }

    override fun jumpToEditDeviceSort() {
        val intent = Intent(this, EditDeviceSortActivity::class.java)
        editDeviceSortLauncher?.launch(intent)
    }

    /**
     * Obtained through findOrCreate the first time the receiver, an observer or initListener reads
     * it.
     */
    val viewModel by ViewHelper.createLazy {
        return@createLazy this.findOrCreate<DeviceDataViewModel>()
    }

    override fun afterInit() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("FLAG_BLE_STATUS")
        intentFilter.addAction("FLAG_CONNECT_STATUS")
        intentFilter.addAction("FLAG_EDIT_DEVICE_NAME")
        intentFilter.addAction("com.android.ota")
        intentFilter.addAction("com.android.ota.upgrading")

        // Registered through the ResultUtils compat helper and unregistered in onDestroy.
        ResultUtils.registerReceiverCompat(this, receiver, intentFilter)

        // The value of latestDataLiveData is itself a LiveData, and that inner LiveData is
        // observed. Trace: firstRun starts true, so the first non-null list while the device tab
        // is current calls firstUpdateDashBoard and clears firstRun. If another tab is current,
        // the `and` clears firstRun, so that list and every later one go to updateDashBoard2.
        viewModel.latestDataLiveData.value.observe(this) { lastList ->
            if(lastList != null){
                firstRun = firstRun and (currentFragment is DeviceFragment)

                if (!firstRun){
                    this.findOrCreate<DashBoardViewModel>().updateDashBoard2(lastList)
                }else{
                    this.findOrCreate<DashBoardViewModel>().firstUpdateDashBoard(lastList)
                    firstRun = false
                }
            }
        }

        viewModel.getDeviceListLiveData().observe(this) {
            if(it.size > 0){
                // This observer shares firstRun with the one above. While firstRun stays true, the
                // device tab being current, a non-empty list does not reload that tab here.
                firstRun = firstRun and (currentFragment is DeviceFragment)
                if (!firstRun){
                    (currentFragment as? DeviceFragment)?.apply {
                        this.loadDevices()
                    }
                }
            }
        }

        val activityRef = WeakReference(this)
        // The activity is held through a WeakReference and checked with isDestroyed, so a callback
        // after this activity is gone does nothing and does not keep it reachable.
        BaseApplication.globalCallback = { _, titleRes: Int, descriptionRes: Int ->
            activityRef.get()?.takeIf { !it.isDestroyed }?.let { activity ->
                Toast.makeText(
                    activity,
                    "${activity.getString(titleRes)}: ${activity.getString(descriptionRes)}",
                    Toast.LENGTH_LONG
                ).show()

                activity.findOrCreateFragment("FRAGMENT_DEVICE")?.let {
                    if(it.isVisible){
                        (it as DeviceFragment).scanDevicesIfReady()
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while this activity's window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Read by both observers in afterInit. Once false, it is never set back to true.
     */
    private var firstRun = true

    /** Cleared by the first non-empty device list, which asks for permissions once. */
    var isFirstLoad = true

    /** Keyed delayed tasks, such as the disconnect scheduled when the app goes to the background. */
    val taskScheduler by lazy { DelayedTaskScheduler(lifecycleScope) }

    override fun onDestroy() {
        super.onDestroy()
        // After super.onDestroy, every device is disconnected, the receiver from afterInit is
        // unregistered, and a playing alarm sound is stopped.
        AILinkBleManager.getInstance().disconnectAll()
        unregisterReceiver(receiver)
        val mediaPlayer = AlarmSoundPlayer.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        SmartLocationHelper.locationSession?.stop()
        // The shared location session is stopped and cleared, so later readers see null.
        SmartLocationHelper.locationSession = null
    }

    /**
     * 广播接收
     */
    private val receiver: MainReceiver = MainReceiver()

    companion object {
        // An index into the bottom bar's menu, not an item id. 0 selects the first item on start.
        const val defaultTab = 0
    }

}
