/*
 * Shows a prompt with a title, a message and one or two buttons whose labels and text colours come
 * from the arguments bundle. setupWindow copies the bundle into the fields, using the cancel and
 * yes strings and the theme colour for any missing key. initViews then writes those fields onto
 * the inflated views, so it shows the field defaults if it runs before setupWindow. Taps go to
 * TipDialogClickListener objects built with this dialog and 0 for the left button or 1 for the
 * right one, while listener holds the OnBtnClickListener callback.
 */
package com.dorvemex.gasdetector.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.dorvemex.gasdetector.databinding.DialogTipBinding as BindDeviceItemBinding
import app.ui.color.ColorResolver
import app.ui.listener.TipDialogClickListener
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseDialogFragment

/**
 * 通用提示弹窗
 */
class TipDialog : BaseDialogFragment() {

    private lateinit var binding: BindDeviceItemBinding

    /**
     * title starts as an empty string but content as null, so without arguments the title view is
     * cleared while the content view keeps its layout text.
     */
    private var title: String? = ""
    private var content: String? = null
    private var leftBtnStr: String? = ""
    private var rightBtnStr: String? = ""

    private var hideLeftBtn: Boolean = false

    /**
     * -1 marks that no colour was chosen, and initViews then leaves the button's layout colour in
     * place. When arguments exist the default is the theme colour, so -1 only remains if the
     * bundle itself holds -1.
     */
    private var leftBtnColor: Int = -1
    private var rightBtnColor: Int = -1

    var listener: OnBtnClickListener? = null

    init {
        cancelableOutside = false
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConstraintLayout {
        binding = BindDeviceItemBinding.inflate(inflater, container, container != null)
        return binding.root
    }

    override fun initView() {
    }

    override fun initListener() {
        binding.leftBtn.setOnClickListener(TipDialogClickListener(this, 0))
        binding.rightBtn.setOnClickListener(TipDialogClickListener(this, 1))
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)
        arguments?.let { bundle ->
            title = bundle.getString("title", "")
            content = bundle.getString("content", "")
            leftBtnStr = bundle.getString("leftBtnStr", getString(com.dorvemex.gasdetector.R.string.cancel))
            rightBtnStr = bundle.getString("rightBtnStr", getString(com.dorvemex.gasdetector.R.string.yes))
            hideLeftBtn = bundle.getBoolean("hideLeftBtn", false)
            leftBtnColor = bundle.getInt("leftBtnColor", ColorResolver.getColor(requireContext(), R.color.appColorTheme))
            rightBtnColor = bundle.getInt("rightBtnColor", ColorResolver.getColor(requireContext(), R.color.appColorTheme))
        }
    }

    override fun initViews(contentView: View) {
        title?.let {
            binding.title.text = it
        }

        content?.let {
            binding.content.text = it
        }

        leftBtnStr?.let {
            // Hiding the left button also hides the divider and leaves the right button showing.
            if (hideLeftBtn) {
                binding.leftBtn.visibility = View.GONE
                binding.divider.visibility = View.GONE
            } else {
                binding.leftBtn.visibility = View.VISIBLE
                binding.leftBtn.text = it
                if (leftBtnColor != -1) {
                    binding.leftBtn.setTextColor(leftBtnColor)
                }
            }
        }

        rightBtnStr?.let {
            binding.rightBtn.text = it
            if (rightBtnColor != -1) {
                binding.rightBtn.setTextColor(rightBtnColor)
            }
        }
    }

    interface OnBtnClickListener {
        fun onLeft() {}
        fun onRight()
    }

    override fun showFragment(fragmentManager: FragmentManager, tag: String?) {
        super.showFragment(fragmentManager, tag)
    }
}
