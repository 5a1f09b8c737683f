/*
 * Screen that checks for a firmware update for the device described by the JumpBean intent extra,
 * downloads the package and hands it to a Bluetooth OTA view model. The upgradeStatus of
 * FirmwareUpgradeViewModel and the statusLiveData of OtaProgressViewModel both feed setUiState,
 * which stores one integer state and drives texts, visibility, animators and broadcasts from it.
 * Opening the screen calls requestUpgrade, and the state then moves to 0 while checking, 1 when a
 * version is found, and 4 or 6–9 otherwise. The button downloads while in 1 or 4 with a package
 * loaded, which posts 2. In state 3 the pendingState file path goes to startOtaUpgrade, and state
 * 5 ends the flow. Back is refused while the button is disabled, except in state 2.
 */
package com.dorvemex.gasdetector.ota.ui

import app.network.RetrofitHolder
import app.ota2.DownloadStatusCallback
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ota.bean.JumpBean
import com.dorvemex.libhttp.ota.OtaAPIService
import app.common.BroadcastSender
import app.common.ToastHelper
import app.ota2.DownloadCallback
import com.dorvemex.gasdetector.databinding.ActivityFirmwareUpgradeBinding as FirmwareUpgradeBinding
import app.capability.DeviceCapabilities
import app.listeners.BetaLongClickListener
import app.ui.ViewUtils
import app.view.util.ViewUtils as NetworkUtils
import app.permission.PermissionUtils
import app.device2.CustomKvStore
import storage.OtaFileUtils
import app.ota2.FirmwareUpgradeViewModel
import app.ota2.OtaProgressViewModel
import android.app.Application
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.io.File

class FirmwareUpgradeActivity : BaseActivity() {
    /**
     * Holds the last value given to setUiState; click and back handling branch on it, and
     * DEFAULT_STATE 0 is the checking state.
     */
    var state = DEFAULT_STATE
    private var savedState: Int = state
    private val spinAnimator: ValueAnimator
    /**
     * Created anew each time state 0 is entered and cancelled by resetProgress; null until the
     * first check.
     */
    private var progressAnimator: ObjectAnimator? = null
    lateinit var netViewModel: FirmwareUpgradeViewModel
    /**
     * Read from the intent in initListener; while it is null the upgrade button does nothing.
     */
    var jumpBean: JumpBean? = null
    lateinit var otaBleViewModel: OtaProgressViewModel

    /**
     * Inflated on first access; the spin animator built in init reads it only from its update
     * listener, not at construction.
     */
    val binding: FirmwareUpgradeBinding by lazy { FirmwareUpgradeBinding.inflate(layoutInflater) }
    override fun getTitleRes(): Int {
        return R.string.firmware_title
    }

    override fun getContentLayout(): ConstraintLayout {
        return binding.root
    }

    override fun initView() {
        binding.ivIcon.setOnLongClickListener {
            // The listener result is discarded and true is returned so the long press is always
            // consumed.
            BetaLongClickListener(this@FirmwareUpgradeActivity, 0).onLongClick(it)
            true
        }
    }

    override fun initListener() {
        binding.btnUpgrade.setOnClickListener { _: View? ->
            val bean = jumpBean ?: return@setOnClickListener
            when (state) {
                // State 4 means both "download failed" and "already up to date": with a loaded
                // package the click retries the download, without one it reruns the check; state 1
                // uses the same test.
                1, 4 -> if (netViewModel.packageData.value != null) downloadPackage(bean) else handleUpgradeRequest(bean)
                // Any check failure, including 9 for no network, reruns the check; clicks in
                // states 0, 2, 3 and 5 are ignored.
                6, 7, 8, 9 -> handleUpgradeRequest(bean)
                else -> {}
            }
        }

        // The view models and observers are set up before handleUpgradeRequest runs at the end, so
        // the status values it produces reach setUiState.
        netViewModel = ViewModelProvider(this).get(
            FirmwareUpgradeViewModel::class.java
        )
        netViewModel.currentVersion.observe(
            this,
            Observer { version: String? ->
                binding.tvCurVersion.setText(
                    getString(
                        R.string.ota_cur_version,
                        version
                    )
                )
            })
        netViewModel.newVersion.observe(
            this,
            Observer { _: String? ->
                updateVersionText()
            })
        netViewModel.updateContent.observe(
            this,
            Observer { content: String? ->
                binding.tvUpgradeContent.text = content
            })
        // Both status streams go through setUiState, so the network phase and the Bluetooth phase
        // share one integer state space.
        netViewModel.upgradeStatus.observe(
            this,
            Observer { newState: Int ->
                setUiState(newState)
            })

        otaBleViewModel = ViewModelProvider(this).get(
            OtaProgressViewModel::class.java
        )
        otaBleViewModel.progressLiveData.observe(
            this,
            Observer { progress: Int? ->
                binding.progressBar.setProgress(progress!!)
            })
        otaBleViewModel.statusLiveData.observe(
            this,
            Observer { newState: Int ->
                setUiState(newState)
            })

        // From API 33 the typed getParcelableExtra is used; older versions fall back to the
        // untyped overload.
        jumpBean = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("JUMP_BEAN", JumpBean::class.java) else intent.getParcelableExtra<JumpBean?>(
            "JUMP_BEAN"
        )
        if (jumpBean != null) {
            binding.tvCurVersion.setText(
                getString(
                    R.string.ota_cur_version,
                    jumpBean!!.curVersion
                )
            )
            // The update check starts as soon as the screen opens.
            handleUpgradeRequest(jumpBean!!)
            ViewUtils.loadImage(
                activityContext,
                DeviceCapabilities.forCid(jumpBean!!.cid).deviceIcon,
                binding.ivIcon,
                CustomKvStore.appLogoUrl
            )
        }
        // Without a bean there is nothing to upgrade, so the screen closes.
        if (null == jumpBean) {
            finish()
            return
        }
    }

    fun handleUpgradeRequest(jumpBean: JumpBean) {
        // With no connection the request is skipped and state 9 is set directly, which shows the
        // check-failure texts.
        if (NetworkUtils.isNetworkConnected(this@FirmwareUpgradeActivity)) {
            netViewModel.requestUpgrade(jumpBean)
        } else {
            netViewModel.upgradeStatus.value = 9
        }
    }

    private fun resetProgress() {
        spinAnimator.cancel()
        if (progressAnimator != null) progressAnimator!!.cancel()
        binding.progressBar.setProgress(0)
    }

    private fun updateVersionText() {
        val newVersion = netViewModel.newVersion.value
        // A null or empty version leaves the texts untouched, so text blanked by a failure state
        // is not overwritten before a version is known.
        if (newVersion == null || newVersion.isEmpty()) {
            return
        }
        binding.tvNewVersion.text = getString(R.string.check_new_version, newVersion)
        binding.tvUpgradeContent.text = netViewModel.updateContent.value
    }

    fun setUiState(newState: Int) {
        this@FirmwareUpgradeActivity.state = newState
        when (newState) {
            0 -> {
                val checking = getString(R.string.checking_update) + "..."
                binding.btnUpgrade.setText(checking)
                binding.tvUpgradeDisp.setText(checking)
                binding.tvCurVersion.setVisibility(View.VISIBLE)
                binding.btnUpgrade.setEnabled(false)
                setViewsVisible(false)
                // While checking, the spin animator runs alongside a 3-second sweep of the bar
                // from 0 to 100; resetProgress stops both once a result state arrives.
                spinAnimator.start()
                progressAnimator = ObjectAnimator.ofInt(
                    binding.progressBar, "progress", *intArrayOf(0, 100)
                ).also {
                    it.setDuration(3000)
                }
                progressAnimator!!.start()
            }

            1 -> {
                binding.btnUpgrade.setText(R.string.upgrade_now)
                binding.tvUpgradeDisp.setText(R.string.new_version_found)
                binding.tvCurVersion.setVisibility(View.GONE)
                binding.btnUpgrade.setEnabled(true)
                updateVersionText()
                resetProgress()
                setViewsVisible(true)
                sendOtaBroadcast(newState, true)
            }

            2 -> {
                val upgrading = getString(R.string.upgrading) + "..."
                binding.btnUpgrade.setText(upgrading)
                binding.tvUpgradeDisp.setText(upgrading)
                binding.tvCurVersion.setVisibility(View.GONE)
                binding.btnUpgrade.setEnabled(false)
                setViewsVisible(true)
                updateVersionText()
                // Marks an upgrade as running while downloading; states 5 and 6–9 send false
                // again.
                sendUpgradingBroadcast(true)
            }

            3 -> {
                // pendingState is read as the downloaded file path and, when both it and the bean
                // exist, is stored on the bean before the Bluetooth OTA starts; the texts stay as
                // state 2 set them and the disabled button keeps back blocked.
                val otaFile = netViewModel.pendingState.value
                if (otaFile != null && jumpBean != null) {
                    jumpBean!!.otaFilePath = otaFile as String
                    otaBleViewModel.startOtaUpgrade(jumpBean!!)
                }
                binding.btnUpgrade.setEnabled(false)
            }

            5 -> {
                binding.btnUpgrade.setText(R.string.retry)
                binding.tvUpgradeDisp.setText(R.string.upgrade_completed)
                binding.tvCurVersion.setVisibility(View.GONE)
                binding.btnUpgrade.setEnabled(true)
                resetProgress()
                setViewsVisible(false)
                sendOtaBroadcast(newState, false)
                sendUpgradingBroadcast(false)
                // With packageData cleared, a later click in state 1 or 4 reruns the check instead
                // of downloading again.
                netViewModel.packageData.value = null
                binding.btnUpgrade.setVisibility(View.GONE)

                binding.progressBar.setVisibility(View.GONE)
            }

            4 -> {
                resetProgress()
                // 4 is also the check's "no newer version": without a package the firmware is up to date
                binding.btnUpgrade.setText(if (netViewModel.packageData.value != null) R.string.retry else R.string.check_again)
                binding.tvUpgradeDisp.setText(if (netViewModel.packageData.value != null) R.string.update_download_failure else R.string.firmware_up_to_date)
                binding.tvCurVersion.setVisibility(View.VISIBLE)
                binding.btnUpgrade.setEnabled(true)
                setViewsVisible(false)
                sendOtaBroadcast(newState, false)
            }

            // Views are hidden one by one here rather than through setViewsVisible, so the
            // new-version and content fields stay visible but empty.
            6, 7, 8, 9 -> {
                binding.btnUpgrade.setText(R.string.check_again)
                binding.tvUpgradeDisp.setText(R.string.get_update_failure)
                binding.tvCurVersion.setVisibility(View.VISIBLE)
                binding.row.setVisibility(View.GONE)
                binding.text2.setVisibility(View.GONE)
                binding.progressContainer.setVisibility(View.GONE)
                binding.tvNewVersion.setVisibility(View.VISIBLE)
                binding.tvUpgradeContent.setVisibility(View.VISIBLE)
                binding.tvNewVersion.text = ""
                binding.tvUpgradeContent.text = ""
                binding.btnUpgrade.setEnabled(true)
                resetProgress()
                sendUpgradingBroadcast(false)
            }

            else -> {}
        }
    }

    /**
     * Tells other components whether an upgrade is in progress.
     */
    fun sendUpgradingBroadcast(inUpgrading: Boolean) {
        val sendBroadcast = Intent("com.android.ota.upgrading")
        sendBroadcast.putExtra("OTA_IN_UPGRADING", inUpgrading)
        BroadcastSender.send(this, sendBroadcast)
    }

    /**
     * The MAC extra is null without a bean; NEW_VERSION is added only for state 1, so
     * hasNewVersion has no effect for other states.
     */
    private fun sendOtaBroadcast(newState: Int, hasNewVersion: Boolean) {
        val sendBroadcast = Intent("com.android.ota")
        sendBroadcast.putExtra(
            "OTA_DEVICE_MAC",
            if (jumpBean == null) null else jumpBean!!.macAddress
        )
        if (1 == newState) {
            sendBroadcast.putExtra("NEW_VERSION", hasNewVersion)
        }
        BroadcastSender.send(this, sendBroadcast)
    }

    /**
     * Shows or hides the five version and progress views together.
     */
    private fun setViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.row.setVisibility(visibility)
        binding.text2.setVisibility(visibility)
        binding.progressContainer.setVisibility(visibility)
        binding.tvNewVersion.setVisibility(visibility)
        binding.tvUpgradeContent.setVisibility(visibility)
    }

    fun downloadPackage(jumpBean: JumpBean) {
        // Bluetooth, permissions and network are checked in that order; the first two failures
        // show a toast and leave the state unchanged.
        if (!PermissionUtils.isBluetoothEnabled(this@FirmwareUpgradeActivity)) {
            ToastHelper.show(getString(R.string.enable_bluetooth))
            return
        }
        if (!PermissionUtils.hasRequiredPermissions(this@FirmwareUpgradeActivity)) {
            // From API 31 the message asks for the nearby-devices permission, and below that for
            // location.
            ToastHelper.show(getString(if (Build.VERSION.SDK_INT >= 31) R.string.permission_nearby_require else R.string.permission_location_require))
            return
        }
        if (NetworkUtils.isNetworkConnected(this@FirmwareUpgradeActivity)) {
            // postValue hands state 2 to the main thread later, so setUiState(2) runs after this
            // method returns.
            netViewModel.upgradeStatus.postValue(2)
            val pkg = netViewModel.packageData.value
            if (pkg != null) {
                val packagePath = downloadedPackageName(jumpBean)
                try {
                    // A failure to create the directory is only logged, and the download is still
                    // attempted.
                    OtaFileUtils.makeDirs(
                        netViewModel.getApplication<Application>()
                            .applicationContext
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val filePath = OtaFileUtils.path + File.separator + packagePath
                val file = File(filePath)
                // A file left at the same path is removed before the new download writes there.
                if (file.exists()) {
                    //删除旧的升级包
                    try {
                        if (!TextUtils.isEmpty(filePath)) {
                            file.delete()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The package's downloadUrl is what downOtaPackage receives; null becomes an empty
                // string, as does a null md5Sign.
                val md5 = pkg.downloadUrl ?: ""
                val md5Sign = pkg.md5Sign ?: ""

                // The callback gets the target path and md5Sign, and its status callback gets the
                // view model and the same path.
                val cb = DownloadCallback(
                    filePath, md5Sign, DownloadStatusCallback(
                        netViewModel,
                        filePath,
                        false
                    )
                )
                RetrofitHolder.retrofit
                    .create(OtaAPIService::class.java)
                    .downOtaPackage(md5)
                    .enqueue(cb)
            }
        } else {
            // Without a connection, state 9 is set synchronously and shows the check-failure
            // texts.
            netViewModel.upgradeStatus.value = 9
        }
    }

    //设置升级用的升级包名
    private fun downloadedPackageName(jumpBean: JumpBean): String {
        // 下载的文件名为 cid_vid_pid.bin 或 .zip
        val fullFileName = String.format(
            "%s_%s_%s",
            jumpBean.cid,
            jumpBean.vid,
            jumpBean.pid
        )
        // Example: cid 12, vid 3, pid 7 and otaType 1 give "12_3_7.zip"; otaType 0 or any other
        // value gives "12_3_7.bin".
        return fullFileName +
            (if (jumpBean.otaType == 0) ".bin" else (if (jumpBean.otaType == 1) ".zip" else ".bin"))
    }

    override fun onBackClick() {
        // Toolbar back closes the screen only when the button is enabled or a download is running
        // (state 2).
        if (binding.btnUpgrade.isEnabled() || 2 == state) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on while this window is shown during the check, download and transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    init {
        // Repeats every 2 seconds until cancelled; each frame sets the bar to the animated
        // fraction times (current progress + 1), truncated, so at progress 40 and fraction 0.5 the
        // bar drops to 20.
        this.spinAnimator = ValueAnimator.ofInt(0, 4).apply {
            duration = 2000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { animation: ValueAnimator ->
                val animatedFraction = animation.animatedFraction
                val progress =
                    (animatedFraction * (binding.progressBar.getProgress() + 1)).toInt()
                binding.progressBar.setProgress(progress)
            }
        }
    }

    override fun onDestroy() {
        // A pending upgrade task is cleared, and the spin animator is stopped so it no longer
        // writes to the bar.
        otaBleViewModel.upgradeTask?.clear()
        spinAnimator.cancel()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Hardware back is consumed while the button is disabled outside state 2, that is, while
        // checking and during the state-3 Bluetooth transfer.
        if (KeyEvent.KEYCODE_BACK == keyCode && !binding.btnUpgrade.isEnabled() && 2 != state) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
