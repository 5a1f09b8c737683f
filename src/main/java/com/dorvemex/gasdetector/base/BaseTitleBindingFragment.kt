/*
 * Adds top-bar handling to the binding fragment. super.onViewCreated first runs initData,
 * initListener and initView. Only then does this class configure top_bar_container inside the
 * binding root: it applies insets, sets the left and right icons from open hooks (-1 hides each),
 * sets the title and its size only when getTitleRes is not -1, and always hides the subtitle.
 * Because the bar is set up last, subclass init hooks see the bar as the layout defines it.
 */
package com.dorvemex.gasdetector.base

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewtree.ViewTreeUtils
import bindings.BindingHolder
import com.dorvemex.gasdetector.R
import insets.InsetsListener
import app.ui.helpers.TitleFragmentClickListener

/**
 * 基于ViewBinding的Fragment，自带 top_bar_container 处理
 */
abstract class BaseTitleBindingFragment<VB : BindingHolder> : BaseBindingFragment<VB>() {

    /**
     * These are open here, unlike in BaseFragment, so subclasses can show either icon.
     */
    open fun getLeftIconRes(): Int = -1
    open fun getRightIconRes(): Int = -1
    abstract fun getTitleRes(): Int
    /**
     * Not open, so a title that is set is always 20 sp.
     */
    fun getTitleTextSize(): Float = 20f

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subclass init hooks run inside this call, before any top-bar setup below.
        super.onViewCreated(view, savedInstanceState)
        val id = R.id.top_bar_container
        // binding is set before this runs; reading it throws if it has been cleared. Children are only
        // configured when the container exists.
        binding.root.findViewById<ConstraintLayout>(id)?.let { container ->
            // 计算顶部安全区域
            ViewTreeUtils.setOnApplyWindowInsetsListener(container, InsetsListener(9))
            binding.root.findViewById<ImageView>(R.id.iv_left)?.let { iv ->
                val iconRes = getLeftIconRes()
                if (iconRes != -1) {
                    iv.setImageResource(iconRes)
                    iv.visibility = View.VISIBLE
                    iv.setOnClickListener(TitleFragmentClickListener(this, 0))
                } else {
                    iv.visibility = View.GONE
                }
            }
            binding.root.findViewById<TextView>(R.id.tv_title)?.let { tv ->
                if (getTitleRes() != -1) {
                    tv.setText(getTitleRes())
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTitleTextSize())
                }
            }
            binding.root.findViewById<ImageView>(R.id.iv_right)?.let { iv ->
                val iconRes = getRightIconRes()
                if (iconRes != -1) {
                    iv.setImageResource(iconRes)
                    iv.visibility = View.VISIBLE
                    iv.setOnClickListener(TitleFragmentClickListener(this, 1))
                } else {
                    iv.visibility = View.GONE
                }
            }
            // The subtitle is hidden on every fragment of this type.
            binding.root.findViewById<TextView>(R.id.tv_subtitle)?.let { tv ->
                tv.visibility = View.GONE
            }

        }

    }

    open fun onOtherAction() {}
}
