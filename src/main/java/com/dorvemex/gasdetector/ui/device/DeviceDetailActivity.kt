/*
 * Shows one device's detail screen, keyed by deviceMac. It holds three view models: one for the
 * device record, one for detail status and one for firmware upgrade packages. afterInit attaches
 * observers and then loads the device by MAC in lifecycleScope. initView wires the row clicks and
 * registers the OTA result launcher. onResume reads a stored per-device flag and shows or clears a
 * red dot on the MCU version row. The share icon opens a TipDialog whose result goes to
 * DeviceDetailTipListener.
 */
package com.dorvemex.gasdetector.ui.device

import app.device.actions.DeviceDetailClickListener
import app.device.actions.DeviceDetailLazyProvider
import app.device.actions.DeviceDetailObserver
import app.device.actions.DeviceDetailTipListener
import app.device.actions.RedDotDrawableFactory
import app.device.actions.UpgradeResultHandler
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.callback.CallbackAdapter
import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import com.dorvemex.gasdetector.databinding.ActivityDeviceDetailBinding
import app.ota2.FirmwareUpgradeViewModel
import app.device2.DorveMexKvStore as AppKvStore
import mmkv.store.MmkvStore
import app.device.DeviceDetailViewModel
import app.device.DeviceViewModel
import app.device.loadDeviceByMac
import android.util.TypedValue
import android.content.res.Resources

class DeviceDetailActivity : BaseActivity() {
    companion object {
        const val DEFAULT_DETAIL_VALUE = 0
    }

    val binding: ActivityDeviceDetailBinding by lazy(DeviceDetailLazyProvider(this, 0) as () -> ActivityDeviceDetailBinding)
    /**
     * Only this view model uses the viewModels delegate, with its factory from selector 6. The
     * next two are created by plain lazy from selectors 1 and 3 on first access.
     */
    val viewModel: DeviceViewModel by viewModels { DeviceDetailLazyProvider(this, 6)() as ViewModelProvider.Factory }
    val detailViewModel: DeviceDetailViewModel by lazy(DeviceDetailLazyProvider(this, 1) as () -> DeviceDetailViewModel)
    val upgradeViewModel: FirmwareUpgradeViewModel by lazy(DeviceDetailLazyProvider(this, 3) as () -> FirmwareUpgradeViewModel)

    /**
     * RedDotDrawableFactory serves as the lazy initializer, so a single GradientDrawable is built
     * once and reused on every hint update.
     */
    private val newVersionDrawable by lazy(RedDotDrawableFactory)

    /**
     * otaLaunch is assigned in initView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otaLaunch: ActivityResultLauncher<Intent>
    var lastUpdateTime = 0L
    var clickCount: Int = 0
    val lastTimeText: String by lazy(DeviceDetailLazyProvider(this, 2) as () -> String)

    override fun getContentLayout() = binding.root

    override fun getRightIconRes() = R.drawable.share

    /**
     * This returns -1, which is not a resource id. The title text is set directly in initView
     * instead.
     */
    override fun getTitleRes() = DEFAULT_DETAIL_VALUE - 1

    override fun shouldHideSubtitle() = true

    /**
     * lifecycleScope cancels the device load if the activity is destroyed first.
     */
    override fun afterInit() {
        viewModel.device2.observe(this, Observer(DeviceDetailObserver(this, 0)))
        viewModel.stateHolder.observe(this, Observer(DeviceDetailObserver(this, 1)))
        upgradeViewModel.packageData.observe(
            this,
            Observer(UpgradeResultHandler(this))
        )
        detailViewModel.statusLiveData.value.observe(
            this,
            Observer(DeviceDetailObserver(this, 2))
        )
        binding.kvBuy.setOnClickListener(DeviceDetailClickListener(this, 0))
        // deviceMac is also shown on the tip row and used in the firmware flag key.
        lifecycleScope.launch { viewModel.loadDeviceByMac(deviceMac) }
    }

    override fun initView() {
        (binding.titleBar.tvTitle as TextView).text = "Neptune"
        binding.tvDeviceTip.text = deviceMac
        binding.connectButton.setOnClickListener(DeviceDetailClickListener(this, 1))
        binding.exportItem.setOnClickListener(DeviceDetailClickListener(this, 2))
        binding.kvDeviceName.setOnClickListener(DeviceDetailClickListener(this, 3))
        binding.ivDevice.setOnClickListener(DeviceDetailClickListener(this, 4))
        // registerForActivityResult must be called before the activity reaches STARTED, so this
        // registration has to stay in setup code and not move into a click handler.
        otaLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackAdapter(this, 6)
        )
        binding.kvMcuVersion.setOnClickListener(DeviceDetailClickListener(this, 5))
        binding.bulkDeleteItem.setOnClickListener(DeviceDetailClickListener(this, 6))
    }

    override fun initListener() {
        // Evaluated once at setup; the sync row does not follow later changes in hasDeviceInfo.
        binding.bulkDeleteItem.isEnabled = viewModel.hasDeviceInfo()
    }

    /**
     * The texts, the button color and the listener reach TipDialog through its arguments Bundle
     * and listener field before it is shown. Fragment arguments survive recreation of the dialog.
     */
    override fun onRightIconClick() {
        val content = getString(2131886355)
        val title = getString(R.string.device_detail_delete_tip)
        val rightBtn = getString(R.string.device_detail_delete)
        val rightColor = ColorResolver.getColor(activityContext, R.color.red)
        val leftBtn = getString(R.string.common_cancel)
        val listener = DeviceDetailTipListener(this)
        val dialog = TipDialog()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("content", content)
        bundle.putString("leftBtnStr", leftBtn)
        bundle.putString("rightBtnStr", rightBtn)
        bundle.putBoolean("hideLeftBtn", false)
        bundle.putInt("rightBtnColor", rightColor)
        dialog.arguments = bundle
        dialog.listener = listener
        dialog.showDialog(supportFragmentManager)
    }

    /**
     * The flag is read on every resume, so returning from another screen, such as the OTA result,
     * updates the dot. For a MAC of "AA:BB" the key is "AA:BB_NEW_VERSION", and a missing key
     * yields false.
     */
    override fun onResume() {
        super.onResume()
        // Per-device flag telling whether a newer firmware is available
        updateNewVersionHint(
            MmkvStore.decode(AppKvStore.mmkv, deviceMac + "_NEW_VERSION", false) as Boolean
        )
    }

    /**
     * When show is false, the drawable is null and the end drawable is cleared. The 2dp padding is
     * converted with the system display metrics, and the relative setter places the dot at the end
     * side, which also holds for right-to-left layouts.
     */
    fun updateNewVersionHint(show: Boolean) {
        val drawable: GradientDrawable? = if (show) newVersionDrawable else null
        val hintView = binding.kvMcuVersion.hintView
        hintView.compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
        hintView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

}
