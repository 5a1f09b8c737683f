package com.dorvemex.gasdetector.ui.device

import app.devices.adapter.DeviceAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.M_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvemex.gasdetector.base.BaseActivity
import databinding.AddDeviceBinding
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

    private val binding by lazy { AddDeviceBinding.inflate(layoutInflater) }
    private lateinit var deviceAdapter: DeviceAdapter

    private val viewModel by lazy { ViewModelProvider(this)[BleScanViewModel::class.java] }
    /**
     * Keyed by MAC. A connection event finishes this page only if its MAC is present here, and
     * remove() makes each MAC trigger at most once.
     */
    private val pendingDeviceRequests = HashMap<String, Long>()

    // 权限管理类
    private val permissionChecker by lazy { BluetoothPermissionHelper(this) }

    private var mode = MODE_NONE
    private var isSearching = false

    override val titleRes: Int
        get() = 2131886278

    override val contentLayout: ConstraintLayout
        get() = binding.root

    /**
     * 权限请求启动器
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<*>

    // 扫描动画
    private val rotateAnimator = ValueAnimator.ofInt(0, 4).apply {
        // Steps image levels 0 to 4 evenly over two seconds and loops forever; each value is
        // passed to setImageLevel on ivScan.
        duration = 2000
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator() // 匀速
        addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            binding.ivScan.setImageLevel(value)
        }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(getActivityContext())
        deviceAdapter = DeviceAdapter(getActivityContext(), mutableListOf())
        binding.recyclerView.adapter = deviceAdapter
    }

    /**
     * 开始搜索设备
     */
    private fun startSearching() {
        binding.tvHint.text = getString(2131886367)
        rotateAnimator.start()
        val scanView = binding.rvDeviceList
        // The start is posted to the view's queue instead of running inline.
        scanView.post { scanView.animator.start() }
        viewModel.startScan()
    }

    /**
     * 关蓝牙时弹窗或权限缺失统一入口
     */
    private fun checkPermissionsThen(onGranted: () -> Unit) {
        // Bluetooth off takes priority: show the dialog, pause the animation and return without
        // calling onGranted. The bleState observer calls this again once Bluetooth is enabled.
        if (!PermissionUtils.isBluetoothEnabled(this)) {
            // 蓝牙关闭时显示开启弹窗
            PermissionUtils.showBluetoothOffDialog(this, supportFragmentManager)
            rotateAnimator.pause()
            binding.tvHint.text = getString(2131886311)
            return
        } else if (!PermissionUtils.hasRequiredPermissions(this)) {
            binding.tvHint.text = getString(2131886367)
            // 请求缺失的权限
            BluetoothPermissionHelper(this).requestPermission { onGranted() }
        } else {
            // Bluetooth is on and permissions are held, so run the action now.
            onGranted()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止并清理资源
        rotateAnimator.cancel()
    }

    override fun onPause() {
        super.onPause()
        rotateAnimator.pause()
        binding.rvDeviceList.animator.cancel()
    }

    /**
     * 返回添加结果并退出
     */
    private fun finishWithResult() {
        // Both flags tell the caller to reload its device list and background.
        val intent = Intent().apply {
            putExtra("REFRESH_DEVICE", true)
            putExtra("REFRESH_APP_BACKGROUND", true)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Leave the animation paused while Bluetooth is off or permissions are missing; the
        // permission and bleState paths restart scanning instead.
        if (!PermissionUtils.isBluetoothEnabled(this) || !PermissionUtils.hasRequiredPermissions(
                this
            )
        ) {
            return
        }
        // Only a paused loop is restarted. start() runs again from level 0 rather than continuing.
        if (rotateAnimator.isPaused) {
            // 如果动画是暂停状态，则恢复
            rotateAnimator.start()
            val scanView = binding.rvDeviceList
            scanView.post { scanView.animator.start() }
        }
    }

    override fun initListener() {
        // Whatever the result, check the state again; scanning starts only if Bluetooth is on and
        // permissions are now held.
        permissionLauncher = registerForActivityResult(M_2(3)) {
            checkPermissionsThen {
                startSearching()
            }
        }

        viewModel.deviceList.observe(this) { devices ->
            if (!isFinishing) {
                deviceAdapter.setList(devices)
            }
        }

        // 观察配对状态
        viewModel.connectionState.observe(this) { mac ->
            if (!isFinishing && pendingDeviceRequests.remove(mac) != null) {
                isSearching = false
                rotateAnimator.pause()
                finishWithResult()
            }
        }

        viewModel.scanResult.observe(this) { found ->
            if (!isFinishing) {
                // A false result stops the animation but leaves the hint unchanged.
                isSearching = found
                if (!found) {
                    rotateAnimator.pause()
                }
            }
        }

        viewModel.bleState.observe(this) { enabled ->
            if (!isFinishing) {
                if (enabled) {
                    mode = MODE_NONE
                    checkPermissionsThen { startSearching() }
                } else {
                    rotateAnimator.pause()
                    binding.tvHint.text = getString(2131886311)
                }
            }
        }

        // First scan attempt when the page opens.
        checkPermissionsThen {
            startSearching()
        }
    }
}
