/*
 * Base fragment whose subclasses supply the root through createView. onViewCreated searches the
 * whole view for the top-bar views. It applies insets to the container and sets up the left and
 * right icons and the title. It then runs initData, initView and initListener.
 */
package com.dorvemex.gasdetector.base

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.viewtree.ViewTreeUtils
import com.dorvemex.gasdetector.R
import insets.InsetsListener
import app.ui.helpers.FragmentClickListener

abstract class BaseFragment : Fragment() {

    /**
     * These are not open, so both icons are always -1 and hidden, and the title is always 24 sp.
     */
    fun getLeftIconRes(): Int = -1
    fun getRightIconRes(): Int = -1
    abstract fun getTitleRes(): Int
    fun getTitleTextSize(): Float = 24f

    /**
     * If createView returns null, the fragment has no view and onViewCreated is not called.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createView()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 处理 top_bar_container
        val id = R.id.top_bar_container
        view.findViewById<ConstraintLayout>(id)?.let { container ->
            // 计算顶部安全区域
            ViewTreeUtils.setOnApplyWindowInsetsListener(container, InsetsListener(9))
        }
        // Unlike BaseActivity, the icons and title are searched in the whole view, not only inside
        // top_bar_container.
        view.findViewById<ImageView>(R.id.iv_left)?.let { iv ->
            val iconRes = getLeftIconRes()
            if (iconRes != -1) {
                iv.setImageResource(iconRes)
                iv.visibility = View.VISIBLE
                iv.setOnClickListener(FragmentClickListener(this, 0))
            } else {
                iv.visibility = View.GONE
            }
        }
        view.findViewById<TextView>(R.id.tv_title)?.let { tv ->
            tv.setText(getTitleRes())
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTitleTextSize())
        }
        view.findViewById<ImageView>(R.id.iv_right)?.let { iv ->
            val iconRes = getRightIconRes()
            if (iconRes != -1) {
                iv.setImageResource(iconRes)
                iv.visibility = View.VISIBLE
                iv.setOnClickListener(FragmentClickListener(this, 1))
            } else {
                iv.visibility = View.GONE
            }
        }

        // Order is data, then views, then listeners, matching BaseBindingFragment rather than
        // BaseActivity.
        initData()
        initView()
        initListener()
    }

    abstract fun createView(): ConstraintLayout?
    abstract fun initData()
    abstract fun initView()
    abstract fun initListener()
}
