/*
 * Shows a bottom-anchored dialog with year, month and day wheels for picking a date between
 * minDate and maxDate, inclusive. Non-zero startDayTime and endDayTime arguments replace those two
 * bounds. setupWindow reads the arguments and fills the start-year, all-year and end-year month
 * lists. initView later builds the year list, pulls selectYear into it, then calls updateMonthList
 * and updateDayList in that order, because the day range depends on the already-corrected month.
 * Each update method picks the valid range for the current selection, pulls the selection into it
 * and gives the list to its wheel. Confirm and cancel both dismiss first and then notify the
 * OnBtnClickListener.
 */
package com.dorvemex.gasdetector.ui.dialog

import com.dorvemex.gasdetector.databinding.DialogTitleBarBinding as TitleBarBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.databinding.DialogDatePickerBinding as IncludeTitleBarBinding
import app.device2.ProductInfoLoader
import app.ui.listener.DatePickerDayInit
import listeners.DatePickerDayScrollListener
import app.ui.listener.DatePickerMonthInit
import listeners.DatePickerMonthScrollListener
import app.ui.listener.DatePickerScrollListener
import app.ui.listener.DatePickerYearInit
import app.ui.listener.WheelPickerCallback
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseDialogFragment
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView
import app.util.ResultUtils as DateUtils
import android.os.Bundle
import java.time.YearMonth

class DatePickerDialog : BaseDialogFragment() {

    var binding: IncludeTitleBarBinding? = null
    /**
     * Bound in createView to the same root as binding, so the title, cancel and confirm views come
     * from that one view hierarchy.
     */
    var headerBinding: TitleBarBinding? = null

    @JvmField
    var listener: OnBtnClickListener? = null

    //标题
    var title: String = ""

    //年月日
    @JvmField
    var selectDay: Int = 1
    @JvmField
    var selectMonth: Int = 1
    /**
     * The 2020 default only matters when no argument is passed, and initView clamps it into the
     * year range anyway.
     */
    @JvmField
    var selectYear: Int = 2020

    /**
     * 0 means no bound was passed, and setupWindow then keeps the default minDate or maxDate.
     */
    var startDayTime: Long = 0L
    var endDayTime: Long = 0L

    /**
     * Lazy, so resources are read on first styling, when the fragment has a context rather than at
     * construction.
     */
    val centerColor: Int by lazy { resources.getColor(R.color.main) }
    val textColor: Int by lazy { resources.getColor(R.color.gray_854) }

    /**
     * In each list, first is the value that gets selected and reported, and second is the label
     * shown on the wheel.
     */
    val yearList = ArrayList<Pair<Int, String>>()
    /**
     * A var because updateMonthList points it at one of the three prebuilt lists rather than
     * copying entries.
     */
    var monthList = ArrayList<Pair<Int, String>>()
    val dayList = ArrayList<Pair<Int, String>>()

    val monthNames by lazy { resources.getStringArray(R.array.month_array) }

    // 存储特定月份的月份列表
    val startMonthList = ArrayList<Pair<Int, String>>()
    val allMonthList = ArrayList<Pair<Int, String>>()
    val endMonthList = ArrayList<Pair<Int, String>>()

    // 定义默认的最大日期和最小日期，Triple(年, 月, 日)
    var maxDate: Triple<Int, Int, Int> = DateUtils.currentDate()
    /**
     * Triples are (year, month 1–12, day), and every list treats both bounds as inclusive.
     */
    var minDate: Triple<Int, Int, Int> = Triple(2020, 1, 1)

    init {
        cancelableOutside = false
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): ConstraintLayout {
        // Attaches to the container only when one is given.
        binding = IncludeTitleBarBinding.inflate(inflater, container, container != null)

        headerBinding = TitleBarBinding.bind(binding!!.root)

        return binding!!.root
    }

    override fun initView() {
        headerBinding?.title?.text = title

        yearList.clear()
        // One entry per year, so minDate year 2020 and maxDate year 2024 give five entries, 2020
        // to 2024.
        var currentYear = minDate.first
        while (currentYear <= maxDate.first) {
            yearList.add(Pair(currentYear, "$currentYear"))
            currentYear++
        }
        // 验证并调整 selectYear
        var validSelectYear = selectYear
        // If minDate's year is after maxDate's, yearList is empty and first() throws
        // NoSuchElementException.
        if (validSelectYear < yearList.first().first) {
            validSelectYear = yearList.first().first
        }
        if (validSelectYear > yearList.last().first) {
            validSelectYear = yearList.last().first
        }
        selectYear = validSelectYear

        // The month list must be settled before the day list, because updateDayList uses
        // selectMonth to find the month's length and the bounds.
        binding!!.yearWheel.setList(yearList)
        updateMonthList()
        updateDayList()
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
            // Reports the field values as they stand at click time.
            listener?.onConfirm(selectYear, selectMonth, selectDay)
        }
        binding!!.dayWheel.apply {
            // 当选中的日期变化时
            setOnInitListener(DatePickerYearInit(this, this@DatePickerDialog))

            setOnScrollListener(DatePickerScrollListener(this@DatePickerDialog))
        }

        binding!!.monthWheel.apply {
            // 当选中的日期变化时
            setOnInitListener(DatePickerMonthInit(this, this@DatePickerDialog))

            setOnScrollListener(DatePickerMonthScrollListener(this@DatePickerDialog))
        }
        binding!!.yearWheel.apply {
            // 当选中的日期变化时
            setOnInitListener(DatePickerDayInit(this, this@DatePickerDialog))
            setOnScrollListener(DatePickerDayScrollListener(this@DatePickerDialog))
        }
    }

    /**
     * Bottom gravity and full width are set before super.setupWindow so that the base class can
     * apply them.
     */
    override fun setupWindow(savedInstanceState: Bundle?) {
        gravityBottom = true
        widthRatio = 1f
        super.setupWindow(savedInstanceState)
        // 获取传递的参数
        val args = arguments
        args?.let {
            title = it.getString("title", "")
            selectDay = it.getInt("selectDay", selectDay)
            selectMonth = it.getInt("selectMonth", selectMonth)
            selectYear = it.getInt("selectYear", selectYear)
            startDayTime = it.getLong("startDayTime", startDayTime)
            endDayTime = it.getLong("endDayTime", endDayTime)

            // The stored time is turned into a (year, month, day) triple by
            // DateUtils.toYearMonthDay.
            if (startDayTime != 0L) minDate = DateUtils.toYearMonthDay(startDayTime)

            if (endDayTime != 0L) maxDate = DateUtils.toYearMonthDay(endDayTime)
        }

        // 生成用于开始日期年份的月份列表
        if (minDate.first == maxDate.first) {
            // When both bounds share a year, only months between them are offered, e.g. 2024-03 to
            // 2024-07 gives 3 to 7.
            for (month in minDate.second..maxDate.second) {
                startMonthList.add(Pair(month, monthNames[month - 1]))
            }
        } else {
            // The first year runs from minDate's month to December, e.g. a minimum of 2020-10
            // gives 10, 11 and 12.
            for (month in minDate.second..12) {
                startMonthList.add(Pair(month, monthNames[month - 1]))
            }
        }

        // Months are numbered from 1, one per entry of month_array.
        for (i in monthNames.indices) {
            allMonthList.add(Pair(i + 1, monthNames[i]))
        }

        // 生成用于结束日期年份的月份列表
        if (minDate.first == maxDate.first) {
            for (month in minDate.second..maxDate.second) {
                endMonthList.add(Pair(month, monthNames[month - 1]))
            }
        } else {
            // Indexes from 0 and stores month + 1, so a maximum in May gives months 1 to 5.
            for (month in 0 until maxDate.second) {
                endMonthList.add(Pair(month + 1, monthNames[month]))
            }
        }

    }

    override fun initViews(view: View) {
        context?.apply {
            // Loads a background through ProductInfoLoader with a WheelPickerCallback tied to this
            // dialog.
            ProductInfoLoader.loadBackgroundImage(
                this,
                WheelPickerCallback(this, this@DatePickerDialog, 1)
            )
            styleScrollView(binding!!.dayWheel)
            styleScrollView(binding!!.monthWheel)
            styleScrollView(binding!!.yearWheel)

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
        fun onConfirm(year: Int, month: Int, day: Int)

        /**
         * 取消按钮
         */
        fun onCancel() {}
    }

    /**
     * 更新天数列表
     */

    fun updateDayList() {
        // Rebuilt on every call, so repeated calls never pile up entries.
        dayList.clear()

        // 生成天数列表
        val startDay =
            if (selectYear == minDate.first && selectMonth == minDate.second) minDate.third else 1
        // At a bound month the range is cut to the bound's day, otherwise it is the full month.
        // For 2024-02 that is 1 to 29, and if maxDate is (2024, 5, 10) and May is selected it is 1
        // to 10.
        val endDay =
            if (selectYear == maxDate.first && selectMonth == maxDate.second) maxDate.third else YearMonth.of(
                selectYear,
                selectMonth
            ).lengthOfMonth()
        for (day in startDay..endDay) {
            dayList.add(Pair(day, day.toString()))
        }

        // 确认当前选定的日是否在有效范围内，如果不是，调整为有效范围内的最接近值
        var validSelectDay = selectDay
        // Clamps to the nearest valid day, e.g. a selected 31 in February 2024 becomes 29.
        if (validSelectDay < dayList.first().first) {
            validSelectDay = dayList.first().first
        }
        if (validSelectDay > dayList.last().first) {
            validSelectDay = dayList.last().first
        }
        selectDay = validSelectDay
        binding!!.dayWheel.setList(dayList)
    }

    /**
     * 更新月份列表
     */
    fun updateMonthList() {
        // The max year is checked first, so when both bounds share a year endMonthList is used,
        // which holds the same months as startMonthList.
        monthList = when {
            selectYear == maxDate.first -> endMonthList
            selectYear == minDate.first -> startMonthList
            else -> allMonthList
        }

        // 确认当前选定的月是否在有效范围内，如果不是，调整为有效范围内的最接近值
        var validSelectMonth = selectMonth
        // Clamps to the nearest month, e.g. month 2 becomes 10 if the list starts at 10.
        if (validSelectMonth < monthList.first().first) {
            validSelectMonth = monthList.first().first
        }
        if (validSelectMonth > monthList.last().first) {
            validSelectMonth = monthList.last().first
        }
        selectMonth = validSelectMonth
        binding!!.monthWheel.setList(monthList)
    }
}
