/*
 * Scans for Bluetooth LE devices and lists them, with a rotating scan icon and a ripple animation
 * while the scan runs. initView sets up the list with an empty adapter. initListener registers a
 * result launcher and observes four LiveData streams of the scan view model. It then calls
 * checkPermissionsThen, which shows a Bluetooth-off dialog, requests missing permissions, or
 * starts scanning at once. onPause stops both animations and onResume restarts them, but only when
 * Bluetooth is on, permissions are granted and the icon animator is paused. finishWithResult ends
 * the screen with RESULT_OK and two refresh flags.
 */
package com.dorvemex.gasdetector.ui.device

import app.devices.adapter.DeviceAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import app.callback.CallbackAdapter
import app.device.DeviceDetailViewModel
import app.device.actions.AddDeviceCallback
import app.device.actions.AddDeviceViewAction
import app.device.actions.PermissionCallbackAdapter
import com.dorvemex.gasdetector.bean.BindDevice
import com.pingwang.bluetoothlib.bean.BleValueBean
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityDeviceAddBinding as AddDeviceBinding
import app.permission.BluetoothPermissionHelper
import app.permission.PermissionUtils
import app.device.BleScanViewModel

/**
 * 添加设备页
 */
class AddDeviceActivity : BaseActivity() {
    companion object {
        const val MODE_NONE = 0
    }

    /**
     * Built on first access by invoking the function object cast to a binding supplier;
     * getContentLayout and every view access share this one instance.
     */
    val binding by lazy(AddDeviceViewAction(this, 0) as () -> AddDeviceBinding)
    /**
     * Stays null until initView creates the adapter.
     */
    var deviceAdapter: DeviceAdapter? = null

    /**
     * Both view models come from the same action class with different selector numbers and are
     * created on first use.
     */
    val viewModel by lazy(AddDeviceViewAction(this, 4) as () -> BleScanViewModel)
    val deviceViewModel by lazy(AddDeviceViewAction(this, 1) as () -> DeviceDetailViewModel)
    /**
     * Keyed by MAC: the scanned devices shown in the list, each added once.
     */
    val pendingItems = HashMap<String?, BleValueBean>()

    // 权限管理类
    private val permissionChecker by lazy { BluetoothPermissionHelper(this) }

    private var mode = MODE_NONE
    var isSearching = false

    override fun getTitleRes(): Int = 2131886278

    override fun getContentLayout(): ConstraintLayout = binding.root

    /**
     * 权限请求启动器
     */
    var permissionLauncher: ActivityResultLauncher<Intent>? = null

    // 扫描动画
    private val rotateAnimator = ValueAnimator.ofInt(0, 4).apply {
        // The int goes 0 to 4 in 2000 ms with linear timing and integer truncation, so levels 0 to
        // 3 each show for about 500 ms and 4 only at the cycle's end.
        duration = 2000
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator() // 匀速
        // Update callbacks come only after start(), by which point the lazy binding already
        // exists.
        addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            binding.ivScan.setImageLevel(value)
        }
    }

    override fun initView() {
        // The list starts with a linear layout and an empty item list.
        binding.rvDeviceList.layoutManager = LinearLayoutManager(activityContext)
        // The adapter is created in HISTORY_BLE mode with a new, empty BindDevice list.
        deviceAdapter = DeviceAdapter(DeviceAdapter.HISTORY_BLE).apply {
            context = activityContext
            items = ArrayList<BindDevice>()
        }
        binding.rvDeviceList.adapter = deviceAdapter
    }

    /**
     * 开始搜索设备
     */
    fun startSearching() {
        // The tip text and both animations are set before the scan request is issued.
        binding.tvScanTip.text = getString(2131886367)
        rotateAnimator.start()
        val scanView = binding.waveRippleView
        // Posting defers the ripple animator's start to the view's message queue instead of
        // starting it inline.
        scanView.post { scanView.animator.start() }
        viewModel.startScan()
    }

    /**
     * 关蓝牙时弹窗或权限缺失统一入口
     */
    fun checkPermissionsThen(onGranted: () -> Unit) {
        // Only the third branch calls onGranted directly; the Bluetooth-off branch never calls it,
        // and in the missing-permission branch the adapter wrapping it decides when it runs.
        if (!PermissionUtils.isBluetoothEnabled(this)) {
            // 蓝牙关闭时显示开启弹窗
            PermissionUtils.showBluetoothOffDialog(this, supportFragmentManager)
            // pause() affects only a started animator, so if Bluetooth is off on the first check
            // the icon never starts and onResume finds nothing paused to restart.
            rotateAnimator.pause()
            binding.tvScanTip.text = getString(2131886311)
            return
        } else if (!PermissionUtils.hasRequiredPermissions(this)) {
            binding.tvScanTip.text = getString(2131886367)
            // 请求缺失的权限
            BluetoothPermissionHelper.requestPermission(permissionChecker, PermissionCallbackAdapter(onGranted))
        } else {
            // Bluetooth is on and permissions are present, so the action runs at once.
            onGranted()
        }
    }

    /**
     * Cancelling the infinite animator stops its update callbacks from touching the binding after
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 停止并清理资源
        rotateAnimator.cancel()
    }

    /**
     * The icon animator is paused, so onResume can detect and restart it, while the ripple
     * animator is cancelled outright and restarted through a post.
     */
    override fun onPause() {
        super.onPause()
        rotateAnimator.pause()
        binding.waveRippleView.animator.cancel()
    }

    /**
     * 返回添加结果并退出
     */
    fun finishWithResult() {
        // Both extras are plain true flags for the calling screen to read from the result.
        val intent = Intent().apply {
            putExtra("REFRESH_DEVICE", true)
            putExtra("REFRESH_APP_BACKGROUND", true)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The early return keeps both animations stopped while Bluetooth is off or permissions are
     * missing.
     */
    override fun onResume() {
        super.onResume()
        if (!PermissionUtils.isBluetoothEnabled(this) || !PermissionUtils.hasRequiredPermissions(
                this
            )
        ) {
            return
        }
        // start() on a paused animator begins the cycle again at level 0 rather than resuming from
        // the paused frame.
        if (rotateAnimator.isPaused) {
            // 如果动画是暂停状态，则恢复
            rotateAnimator.start()
            val scanView = binding.waveRippleView
            scanView.post { scanView.animator.start() }
        }
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this registration
     * has to stay in the setup path.
     */
    override fun initListener() {
        // Whatever the result of the launched screen (the unit choice), adding ends here.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 5))

        // The barometric bind state decides how adding ends.
        viewModel.deviceList.observe(this, Observer(AddDeviceCallback(this, 3)))

        // 观察配对状态
        viewModel.connectionState.observe(this, Observer(AddDeviceCallback(this, 1)))

        // Every observer here is tied to this activity's lifecycle and is removed on destroy.
        viewModel.scanResult.observe(this, Observer(AddDeviceCallback(this, 0)))

        viewModel.bleState.observe(this, Observer(AddDeviceCallback(this, 2)))

        // This runs last, so all observers are attached before any scan result can arrive.
        checkPermissionsThen {
            startSearching()
        }
    }
}
