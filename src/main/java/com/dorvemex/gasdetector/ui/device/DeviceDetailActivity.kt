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
import androidx.activity.result.d_2
import androidx.activity.viewModels
import androidx.fragment.app.M_2
import app.callback.CallbackAdapter
import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import databinding.ActivityDeviceDetailBinding
import observers.ObserverWrapper
import app.ota2.FirmwareUpgradeViewModel
import app.device2.DorveMexKvStore as AppKvStore
import mmkv.store.MmkvStore
import app.device.DeviceDetailViewModel
import viewmodel.DeviceViewModel
import android.util.TypedValue
import android.content.res.Resources

class DeviceDetailActivity : BaseActivity() {
    companion object {
        const val DEFAULT_DETAIL_VALUE = 0
    }

    private val binding: ActivityDeviceDetailBinding by lazy(DeviceDetailLazyProvider(this, 0))
    private val viewModel: DeviceViewModel by viewModels()
    private val deviceStatusProvider: DeviceDetailViewModel by lazy(DeviceDetailLazyProvider(this, 1))
    private val deviceInfoProvider: FirmwareUpgradeViewModel by lazy(DeviceDetailLazyProvider(this, 3))

    /**
     * Built once and reused each time the new-version mark is shown.
     */
    private val newVersionDrawable by lazy(RedDotDrawableFactory)

    private var resultLauncher: d_2<Intent>? = null
    private var lastUpdateTime = 0L
    var detailFieldP0: Int = 0
    private val detailFieldV by lazy(DeviceDetailLazyProvider(this, 2))

    override fun getContentLayout() = binding.root

    override fun getRightIconRes() = R.drawable.share

    /**
     * Gives -1 instead of a string resource; the visible title is set directly in initView.
     */
    override fun getTitleRes() = DEFAULT_DETAIL_VALUE - 1

    override fun shouldHideSubtitle() = true

    override fun afterInit() {
        viewModel.device2.observe(this, ObserverWrapper(10, DeviceDetailObserver(this, 0)))
        viewModel.stateHolder.value.observe(this, ObserverWrapper(10, DeviceDetailObserver(this, 1)))
        deviceInfoProvider.getPackageData().observe(
            this,
            ObserverWrapper(10, UpgradeResultHandler(this))
        )
        deviceStatusProvider.statusLiveData.value.observe(
            this,
            ObserverWrapper(10, DeviceDetailObserver(this, 2))
        )
        binding.connectButton.setOnClickListener(DeviceDetailClickListener(this, 0))
        // titleText carries the device MAC here; it is also shown on the MAC row and used in the
        // firmware flag key.
        viewModel.loadDeviceByMac(titleText)
    }

    override fun initView() {
        (binding.titleBar.titleView as TextView).text = "Neptune"
        binding.macItem.hint = titleText
        binding.nameItem.setOnClickListener(DeviceDetailClickListener(this, 1))
        binding.exportItem.setOnClickListener(DeviceDetailClickListener(this, 2))
        binding.bulkDeleteItem.setOnClickListener(DeviceDetailClickListener(this, 3))
        binding.infoItem.setOnClickListener(DeviceDetailClickListener(this, 4))
        // registerForActivityResult has to run before the activity reaches STARTED, so it sits in
        // setup instead of a click handler.
        resultLauncher = registerForActivityResult(
            M_2(3),
            CallbackAdapter(this, 6)
        ) as d_2<Intent>
        binding.upgradeItem.setOnClickListener(DeviceDetailClickListener(this, 5))
        binding.syncItem.setOnClickListener(DeviceDetailClickListener(this, 6))
    }

    override fun initListener() {
        // Evaluated once at setup; the sync row does not follow later changes in isActionEnabled.
        binding.syncItem.isEnabled = viewModel.isActionEnabled()
    }

    /**
     * Confirmation dialog: the bundle keys are what TipDialog reads, the left button stays visible
     * as cancel, and the confirm button is tinted red.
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
     * Checked on every resume so the mark updates after returning from the upgrade screen.
     */
    override fun onResume() {
        super.onResume()
        // Per-device flag telling whether a newer firmware is available
        updateNewVersionHint(
            MmkvStore.decode(AppKvStore.mmkv, titleText + "_NEW_VERSION", false) as Boolean
        )
    }

    /**
     * Puts the mark at the end of the upgrade row's hint; passing false clears it by setting a
     * null drawable.
     */
    fun updateNewVersionHint(show: Boolean) {
        val drawable: GradientDrawable? = if (show) newVersionDrawable else null
        val hintView = binding.upgradeItem.hintView
        hintView.compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).toInt()
        hintView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

}
