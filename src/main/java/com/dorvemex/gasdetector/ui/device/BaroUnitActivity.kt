/*
 * Lets the user pick two units, one from a top pair and one from a bottom pair. Each of the four
 * options gets a UnitSelectClickListener with its own index. Confirm acts only when
 * isSelectionComplete is true, then sets RESULT_OK and runs ClickDispatcher with selector 3.
 */
package com.dorvemex.gasdetector.ui.device

import androidx.constraintlayout.widget.ConstraintLayout
import android.app.Activity
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityBaroUnitBinding as BaroUnitBinding
import app.device.actions.UnitSelectClickListener
import app.listeners.ClickDispatcher

/**
 * 大气压单位
 */
class BaroUnitActivity : BaseActivity() {

    companion object {
        const val DEFAULT_UNIT = 0
    }

    /**
     * Inflated on first access and shared by getContentLayout and initView.
     */
    val binding by lazy { BaroUnitBinding.inflate(layoutInflater) }

    override fun getTitleRes(): Int = 2131886490

    override fun getTextSize(): Float = 16f
    override fun getLeftIconRes(): Int = -1

    override fun getContentLayout(): ConstraintLayout = binding.root

    /**
     * All listeners are set in initView instead.
     */
    override fun initListener() {
    }

    override fun initView() {
        // The index numbers do not follow screen order: bottom-left gets 3 and bottom-right gets
        // 2.
        binding.tvTopLeft.let {
            it.setOnClickListener(UnitSelectClickListener(it, this, 0))
        }
        binding.tvTopRight.let {
            it.setOnClickListener(UnitSelectClickListener(it, this, 1))
        }
        binding.tvBottomLeft.let {
            it.setOnClickListener(UnitSelectClickListener(it, this, 3))
        }
        binding.tvBottomRight.let {
            it.setOnClickListener(UnitSelectClickListener(it, this, 2))
        }

        // Confirm does nothing until both pairs have a selection. It stores both units and
        // returns OK with no data.
        binding.btnConfirm.setOnClickListener {
            // The result is set before the dispatcher runs, so it is already in place when the
            // dispatcher acts.
            if (isSelectionComplete()) {
                setResult(Activity.RESULT_OK)
                ClickDispatcher(this, 3).onClick(it)
            }
        }

    }

    // 两组单位都已选择
    fun isSelectionComplete(): Boolean {
        // Top-left plus bottom-right gives true; two top selections with nothing below give false.
        return (binding.tvTopLeft.isSelected || binding.tvTopRight.isSelected) &&
            (binding.tvBottomLeft.isSelected || binding.tvBottomRight.isSelected)
    }
}
