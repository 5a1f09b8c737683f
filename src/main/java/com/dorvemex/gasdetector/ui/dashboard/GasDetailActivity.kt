/*
 * Shows details for one gas. The GasBean from the launching intent goes into a DeviceViewModel2
 * after refreshDetails is called. A GasListObserver, keyed by the gasType extra, then watches the
 * view model's details. A result launcher is kept for screens started from here.
 */
package com.dorvemex.gasdetector.ui.dashboard

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.callback.CallbackAdapter
import app.dashboard.GasDetailBinderLambda
import app.dashboard.GasListObserver
import app.viewmodel.DeviceViewModel2
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.bean.GasBean
import com.dorvemex.gasdetector.databinding.ActivityGasDetailBinding

class GasDetailActivity : BaseActivity() {
    val binding: ActivityGasDetailBinding by lazy { ActivityGasDetailBinding.inflate(layoutInflater) }
    /**
     * The factory comes from GasDetailBinderLambda and is built only when viewModel is first read,
     * which is in initView. A result that is not a Factory throws ClassCastException.
     */
    val viewModel: DeviceViewModel2 by viewModels { GasDetailBinderLambda(this, 3)() as ViewModelProvider.Factory }
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    private val titleResId = -1

    override fun initView() {
        viewModel.refreshDetails()

        // A missing intent or extra gives DEFAULT_GAS_TYPE.
        val featureId = intent?.getIntExtra("gasType", DEFAULT_GAS_TYPE)
            ?: DEFAULT_GAS_TYPE
        // API 33 added the type-checked getParcelableExtra overload, and older versions use the
        // deprecated one. A missing extra yields an empty GasBean.
        val detailsBean = if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("gasBean", GasBean::class.java) ?: GasBean()
        } else {
            intent.getParcelableExtra<GasBean>("gasBean") ?: GasBean()
        }

        viewModel.featureLiveData.value = detailsBean

        viewModel.detailsLiveData.observe(this, GasListObserver(this, featureId))
    }

    override fun getTitleRes() = titleResId

    override fun getContentLayout(): ConstraintLayout = binding.root

    /**
     * registerForActivityResult must run before the activity reaches STARTED, or it throws
     * IllegalStateException.
     */
    override fun initListener() {
        // The alarm level screen's answer names the gas whose page redraws (CallbackAdapter 3)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 3))
    }

    companion object {
        const val DEFAULT_GAS_TYPE = 0
    }
}
