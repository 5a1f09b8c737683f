/*
 * Shows a title and a body text whose string resources arrive as the TITLE_RES_ID and
 * CONTENT_RES_ID intent extras, as openTipsContent in WeatherTipSettingsActivity sends them.
 */
package com.dorvemex.gasdetector.ui.device

import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityTipsContentBinding as TipsContentBinding

class TipsContentActivity : BaseActivity() {

    private val binding: TipsContentBinding by lazy {
        TipsContentBinding.inflate(layoutInflater)
    }

    override fun initView() {

    }

    override fun initListener() {
        // -1 marks a missing extra; the matching TextView then keeps whatever text the layout
        // gives it.
        val titleResId = intent.getIntExtra("TITLE_RES_ID", -1)
        val contentResId = intent.getIntExtra("CONTENT_RES_ID", -1)

        if (titleResId != -1) {
            binding.tvTipsTitle.text = getString(titleResId)
        }
        if (contentResId != -1) {
            binding.tvContent.text = getString(contentResId)
        }
    }

    override fun getTitleRes(): Int {
        return -1
    }

    override fun getContentLayout(): ConstraintLayout {
        return binding.root
    }
}
