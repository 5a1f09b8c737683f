package com.dorvemex.gasdetector.ui.device

import androidx.constraintlayout.widget.ConstraintLayout
import android.app.Activity
import com.dorvemex.gasdetector.base.BaseActivity
import databinding.BaroUnitBinding

/**
 * 大气压单位
 */
class BaroUnitActivity : BaseActivity() {

    companion object {
        const val DEFAULT_UNIT = 0
    }

    private val binding by lazy { BaroUnitBinding.inflate(layoutInflater) }

    override val titleRes: Int
        get() = 2131886490

    override val textSize: Float
        get() = 16f
    override val leftIconRes: Int
        get() = -1

    override val contentLayout: ConstraintLayout
        get() = binding.root

    override fun initListener() {
    }

    /**
     * Each pair (top and bottom) acts like a radio group: selecting one side clears the other.
     */
    override fun initView() {
        binding.tvTopLeft.let {
            it.setOnClickListener { _ ->
                it.isSelected = true
                binding.tvTopRight.isSelected = false
            }
        }
        binding.tvTopRight.let {
            it.setOnClickListener { _ ->
                it.isSelected = true
                binding.tvTopLeft.isSelected = false
            }
        }
        binding.tvBottomLeft.let {
            it.setOnClickListener { _ ->
                it.isSelected = true
                binding.tvBottomRight.isSelected = false
            }
        }
        binding.tvBottomRight.let {
            it.setOnClickListener { _ ->
                it.isSelected = true
                binding.tvBottomLeft.isSelected = false
            }
        }

        // Confirm does nothing until both pairs have a selection. It returns OK with no data.
        binding.btnConfirm.setOnClickListener {
            if (isSelectionComplete()) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }

    // 两组单位都已选择
    fun isSelectionComplete(): Boolean {
        return (binding.tvTopLeft.isSelected || binding.tvTopRight.isSelected) &&
            (binding.tvBottomLeft.isSelected || binding.tvBottomRight.isSelected)
    }
}
