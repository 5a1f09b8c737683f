/*
 * Shows a bottom-anchored dialog with hour and minute wheels and reports the chosen pair to an
 * OnBtnClickListener. The wheel lists are fixed at 00–23 and 00–59. setupWindow reads the title
 * and initial selection from the arguments. initView fills the wheels, and initListener attaches
 * an init and a scroll listener to each wheel. Confirm and cancel both dismiss the dialog before
 * notifying the listener.
 */
package com.dorvemex.gasdetector.ui.dialog

import com.dorvemex.gasdetector.databinding.DialogTitleBarBinding as TitleBarBinding
import com.dorvemex.gasdetector.databinding.DialogTimePickerBinding as WheelTwoDialogBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.device2.ProductInfoLoader
import app.ui.listener.TimePickerHourInit
import app.ui.listener.TimePickerHourScroll
import app.ui.listener.TimePickerMinuteInit
import app.ui.listener.TimePickerMinuteScroll
import app.ui.listener.WheelPickerCallback
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseDialogFragment
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView
import app.util.ResultUtils as DateUtils

class TimePickerDialog : BaseDialogFragment() {


    var binding: WheelTwoDialogBinding? = null
    /**
     * Bound to the same root as binding, so the title bar views come from that one hierarchy.
     */
    var headerBinding: TitleBarBinding? = null

    @JvmField
    var listener: OnBtnClickListener? = null

    var title: String = ""

    /**
     * Both default to 0, i.e. 00:00, unless the arguments supply values, and confirm reports
     * whatever they hold.
     */
    @JvmField
    var selectHour = 0
    @JvmField
    var selectMinute = 0

    /**
     * Lazy, so resources are read on first styling, when a context exists.
     */
    val centerColor by lazy { resources.getColor(R.color.main) }
    val textColor by lazy { resources.getColor(R.color.gray_854) }

    /**
     * 24 entries, where each hour value 0..23 is paired with its two-digit label. The Int
     * is the value that gets reported, and the String is only the text shown on the wheel.
     */
    val hourList: ArrayList<Pair<Int, String>> = ArrayList<Pair<Int, String>>().apply {
        for (i in 0..23) {
            add(Pair(i, "%02d".format(i)))
        }
    }

    /**
     * 60 entries, each value 0..59 paired with a zero-padded label, e.g. 7 is shown as "07".
     */
    val minuteList: ArrayList<Pair<Int, String>> = ArrayList<Pair<Int, String>>().apply {
        for (i in 0..59) {
            add(Pair(i, "%02d".format(i)))
        }
    }

    init {
        DateUtils.currentDate()

        cancelableOutside = false
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): ConstraintLayout {
        // Attaches to the container only when one is given.
        binding = WheelTwoDialogBinding.inflate(inflater, container, container != null)

        headerBinding = TitleBarBinding.bind(binding!!.root)

        return binding!!.root
    }

    override fun initView() {
        headerBinding?.title?.text = title

        // Both lists cover the full day, with no minimum or maximum applied.
        binding!!.hourWheel.setList(hourList)
        binding!!.minuteWheel.setList(minuteList)
    }

    override fun initListener() {
        // 给取消按钮设置点击监听器
        headerBinding?.cancelBtn?.setOnClickListener {
            // 执行取消操作
            dismiss()
            // The dialog is dismissed before the listener runs, on both buttons.
            listener?.onCancel()
        }

        // 给确定按钮设置点击监听器
        headerBinding?.confirmBtn?.setOnClickListener {
            // 执行确认操作
            dismiss()
            listener?.onConfirm(selectHour, selectMinute)
        }
        binding!!.hourWheel.apply {
            // 当选中的时间变化时
            setOnInitListener(TimePickerHourInit(this, this@TimePickerDialog))
            setOnScrollListener(TimePickerHourScroll(this@TimePickerDialog))
        }

        binding!!.minuteWheel.apply {
            // 当选中的时间变化时
            setOnInitListener(TimePickerMinuteInit(this, this@TimePickerDialog))
            setOnScrollListener(TimePickerMinuteScroll(this@TimePickerDialog))
        }

    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        // Bottom gravity and full width must be set before super.setupWindow applies them.
        gravityBottom = true
        widthRatio = 1f
        super.setupWindow(savedInstanceState)
        // 获取传递的参数
        val args = arguments
        args?.let {
            title = it.getString("title", "")
            selectHour = it.getInt("selectHour", selectHour)
            selectMinute = it.getInt("selectMinute", selectMinute)

        }
    }

    override fun initViews(view: View) {
        context?.apply {
            // Loads a background through ProductInfoLoader with a WheelPickerCallback tied to this
            // dialog.
            ProductInfoLoader.loadBackgroundImage(
                this,
                WheelPickerCallback(this, this@TimePickerDialog, 2)
            )
            styleScrollView(binding!!.hourWheel)
            styleScrollView(binding!!.minuteWheel)
        }

    }

    /**
     * Applies the selected-item color and the other-item color, without divider lines, and shows
     * five rows.
     */
    fun styleScrollView(scrollView: TextScrollTimeView) {
        // 设置中间选中项的颜色

        scrollView.setCenterColorFont(centerColor)
        scrollView.setTextColor(textColor)
        // 隐藏上下两根分割线
        scrollView.setDrawLine(false)
        // 显示的文字的行数
        scrollView.setLine(5)
    }


    /**
     * onCancel has an empty default body, so implementers need only onConfirm.
     */
    interface OnBtnClickListener {
        /**
         * 确定按钮
         */
        fun onConfirm(hour: Int, minute: Int)

        /**
         * 取消按钮
         */
        fun onCancel() {}
    }

}
