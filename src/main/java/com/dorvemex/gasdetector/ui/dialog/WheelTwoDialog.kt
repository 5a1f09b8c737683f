/*
 * Shows a full-width bottom dialog with two string wheels. setupWindow reads both lists, their
 * extra texts and selected values, and two limit lists from the arguments. initView loads each
 * wheel and derives firstIndex and secondIndex from the selected values, and initViews styles both
 * wheels and starts ProductInfoLoader with a WheelPickerCallback. The WheelTwo listener classes
 * receive this dialog for button and wheel events, and refreshSecondList swaps the second wheel's
 * items after the views exist.
 */
package com.dorvemex.gasdetector.ui.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.databinding.DialogTitleBarBinding as TitleBarBinding
import com.dorvemex.gasdetector.databinding.DialogWheelTwoBinding as WheelTwoDialogBinding
import app.ui.color.ColorResolver
import app.device2.ProductInfoLoader
import app.ui.listener.WheelPickerCallback
import app.ui.listener.WheelTwoClickListener
import app.ui.listener.WheelTwoInitListener
import app.ui.listener.WheelTwoScrollAdapter
import app.ui.listener.WheelTwoSecondListener
import app.ui.listener.WheelTwoSecondScrollListener
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseDialogFragment
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView

/**
 * 双项滚轮选择弹窗
 */
class WheelTwoDialog : BaseDialogFragment() {

    lateinit var binding: WheelTwoDialogBinding
    private var titleBinding: TitleBarBinding? = null

    private var title: String? = ""
    private var titleSize: Float = 20f
    private var firstExtraStr: String? = ""
    @JvmField
    var firstSelectValue: String? = ""
    @JvmField
    var firstList: ArrayList<String>? = null
    @JvmField
    var firstIndex: Int = 0

    private var secondExtraStr: String? = ""
    @JvmField
    var secondSelectValue: String? = ""
    @JvmField
    var secondList: ArrayList<String>? = null
    @JvmField
    var secondIndex: Int = 0
    /**
     * topLimitList and bottomLimitList are only copied from the arguments, and this class itself
     * never reads them.
     */
    @JvmField
    var topLimitList: ArrayList<String>? = null
    @JvmField
    var bottomLimitList: ArrayList<String>? = null

    var listener: OnBtnClickListener? = null

    /**
     * Both colours are resolved with requireContext on first use, which happens in styleWheel, and
     * are then kept for this instance.
     */
    private val centerColor by lazy {
        ColorResolver.getColor(requireContext(), R.color.color_wheel_center_line)
    }

    private val textColor by lazy {
        ColorResolver.getColor(requireContext(), R.color.color_wheel_text)
    }

    init {
        cancelableOutside = false
    }

    /**
     * Replaces the second wheel's items and keeps the selection within the new list.
     */
    fun refreshSecondList(list: ArrayList<String>?) {
        // A null list leaves the wheel unchanged.
        if (list != null) {
            val flowList = buildList {
                for (i in list.indices) {
                    add(i to list[i])
                }
            }
            // An index past the end is clamped to the last item, so secondIndex 7 with a 5-item
            // list becomes 4. The list must not be empty, because an empty one gives -1.
            if (secondIndex > list.size - 1) {
                secondIndex = list.size - 1
            }
            binding.secondWheel.setList(flowList)
            // The selection is re-applied by value, list[secondIndex], after the new list is set.
            binding.secondWheel.setSelectValue(list[secondIndex])
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConstraintLayout {
        binding = WheelTwoDialogBinding.inflate(inflater, container, container != null)
        titleBinding = TitleBarBinding.bind(binding.root)
        return binding.root
    }

    override fun initView() {
        titleBinding?.title?.apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize)
        }

        binding.firstWheel.apply {
            setText(firstExtraStr)
            firstList?.let { list ->
                val flowList = buildList {
                    // firstIndex ends at the last position whose text equals firstSelectValue, so
                    // "20" in ["10","20","30"] gives 1. If nothing matches, firstIndex keeps its
                    // previous value, which is 0 at first.
                    list.forEachIndexed { i, s ->
                        this += (i to s)
                        if (s == firstSelectValue)
                            firstIndex = i
                    }
                }
                setList(flowList)

            }
        }

        binding.secondWheel.apply {
            setText(secondExtraStr)
            secondList?.let { list ->
                val flowList = buildList {
                    // secondIndex is derived the same way from secondSelectValue.
                    list.forEachIndexed { i, s ->
                        this += (i to s)
                        if (s == secondSelectValue)
                            secondIndex = i
                    }
                }
                setList(flowList)
            }
        }
    }

    override fun initListener() {
        titleBinding?.let {
            it.cancelBtn.setOnClickListener(WheelTwoClickListener(this, 0))
            it.confirmBtn.setOnClickListener(WheelTwoClickListener(this, 1))
        }
        binding.firstWheel.setOnInitListener(WheelTwoInitListener(this))
        binding.firstWheel.setOnScrollListener(WheelTwoScrollAdapter(this))

        // The second wheel gets its own init and scroll listener classes, separate from the first
        // wheel's.
        binding.secondWheel.setOnInitListener(WheelTwoSecondScrollListener(this))
        binding.secondWheel.setOnScrollListener(WheelTwoSecondListener(this))
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        // These are set before super.setupWindow so the base implementation already sees them.
        gravityBottom = true
        widthRatio = 1f
        super.setupWindow(savedInstanceState)
        arguments?.let { bundle ->
            title = bundle.getString("title", "")
            titleSize = bundle.getFloat("titleSizeDp", 20f)
            // No indexes are passed in; they come from matching the selected values in initView.
            firstList = bundle.getStringArrayList("firstList")
            firstExtraStr = bundle.getString("firstExtraStr", "")
            firstSelectValue = bundle.getString("firstSelectValue", "")

            secondList = bundle.getStringArrayList("secondList")
            secondExtraStr = bundle.getString("secondExtraStr", "")
            secondSelectValue = bundle.getString("secondSelectValue", "")
            topLimitList = bundle.getStringArrayList("topLimitList")
            bottomLimitList = bundle.getStringArrayList("bottomLimitList")
        }
    }

    override fun initViews(contentView: View) {
        context?.let { ctx ->
            val callback = WheelPickerCallback(ctx, this, 4)
            ProductInfoLoader.loadBackgroundImage(ctx, callback)

            binding.firstWheel.styleWheel()
            binding.secondWheel.styleWheel()
        }
    }

    /**
     * Gives both wheels the same colours and the same 5-line, size-16, padding-3 settings that
     * WheelOneDialog applies to its single wheel.
     */
    private fun TextScrollTimeView.styleWheel() {
        setCenterColorFont(centerColor)
        setTextColor(textColor)
        setDrawLine(false)
        setLine(5)
        setTextSize(16f)
        setTextPadding(3f)
    }

    interface OnBtnClickListener {
        fun onCancel() {}
        fun onConfirm(itemFirst: String, itemSecond: String)
    }
}
