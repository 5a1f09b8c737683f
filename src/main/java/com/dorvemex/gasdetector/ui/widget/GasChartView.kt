/*
 * Shows a history card with day, month and year tabs. The day tab shows a 25-column line chart,
 * and the month and year tabs share one double-line chart. On the month tab that chart has one
 * point per day of the month; on the year tab it has 12 points. Paging starts in requestPageData,
 * which sets isLoading and asks cardListener for the next or previous page of the current tab. The
 * data comes back through setData. showLoading displays an overlay, then hides it and clears
 * isLoading after 200 ms using the "EVENT_LOADING" job. While pendingJobs holds that key, new page
 * requests are ignored.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.GasHisBinding as GasChartBinding
import app.viewmodel.DelayedTaskScheduler
import app.util.ResultUtils
import app.view.util.ViewUtils
import app.device2.DorveMexKvStore as KvStore
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.DoubleLineDataBean
import com.dorvemex.gasdetector.interfaces.OnChartCardListener
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class GasChartView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr : Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), View.OnClickListener {

    /**
     * Built on first use, it maps indices 0..11 to the labels "1".."12".
     */
    private val yearXCoordinates: SparseArray<String> by lazy {
        val array = SparseArray<String>()
        for (i in 1..12) {
            array.put(i - 1, i.toString())
        }
        array
    }

    private val triggerManager by lazy { DelayedTaskScheduler(kotlinx.coroutines.MainScope()) }
    val binding: GasChartBinding
    private var currentTab = -1
    var cardListener: OnChartCardListener? = null
    /**
     * Starts as the number of days in the current month. setData replaces it unless the year tab
     * is showing, and the month tab reuses it when the tab is selected.
     */
    private var monthDay: Int = ResultUtils.getDaysInMonth(System.currentTimeMillis())
    /**
     * requestPageData sets this to true and the delayed job in showLoading clears it. showLoading
     * does nothing while it is false.
     */
    var isLoading: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.gas_his, this, false)
        addView(view)

        // A required child view that is missing is reported by its resource name
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val loadingLayout = view.findViewById<View>(2131361919) as ConstraintLayout?
            ?: throw missingView(2131361919)
        if ((view.findViewById<View>(2131361945) as View?) == null) throw missingView(2131361945)
        val tabIndicator = view.findViewById<View>(2131362063) as ImageView?
            ?: throw missingView(2131362063)
        // The progress bar is only checked for presence; the binding keeps the surrounding
        // loadingLayout instead.
        if ((view.findViewById<View>(2131362279) as ProgressBar?) == null) throw missingView(2131362279)
        val tabDay = view.findViewById<View>(2131362420) as TextView?
            ?: throw missingView(2131362420)
        val tvBottom = view.findViewById<View>(2131362434) as TextView?
            ?: throw missingView(2131362434)
        val tabMonth = view.findViewById<View>(2131362455) as TextView?
            ?: throw missingView(2131362455)
        val tabYear = view.findViewById<View>(2131362493) as TextView?
            ?: throw missingView(2131362493)
        val tvTime = view.findViewById<View>(2131362516) as TextView?
            ?: throw missingView(2131362516)
        if ((view.findViewById<View>(2131362558) as View?) == null) throw missingView(2131362558)
        val dayChart = view.findViewById<View>(2131362562) as LineChartView?
            ?: throw missingView(2131362562)
        val monthYearChart = view.findViewById<View>(2131362567) as LineDoubleChartView?
            ?: throw missingView(2131362567)
        binding = GasChartBinding(
            view as ConstraintLayout, loadingLayout, tabIndicator, tabDay, tvBottom,
            tabMonth, tabYear, tvTime, dayChart, monthYearChart
        )

        tabDay.setOnClickListener(this)
        tabMonth.setOnClickListener(this)
        tabYear.setOnClickListener(this)
        tvBottom.setOnClickListener(this)

        // The day chart has 25 columns indexed 0..24, with labels only at 0, 12 and 24. Its x step
        // is recomputed after both labels and column count are set.
        val dayLabels = SparseArray<String>()
        dayLabels.put(0, "0")
        dayLabels.put(12, "12")
        dayLabels.put(24, "24")
        dayChart.labels = dayLabels
        dayChart.columnCount = 25
        dayChart.updateXStep()
        dayChart.invalidate()

        // Both charts get page listeners built with this view, and requestPageData is the entry
        // point for the page requests they make.
        dayChart.onPageListener = GasLineChartPageListener(this)
        monthYearChart.onPageListener = GasDoubleChartPageListener(this)
        // cardListener is still null during init, so the first tab selection sends no onTabChange.
        selectTab(0)
    }

    fun selectTab(selectedId: Int) {
        if (selectedId == currentTab) return

        when (selectedId) {
            0 -> {
                setTabSelected(binding.tabDay, true)
                setTabSelected(binding.tabMonth, false)
                setTabSelected(binding.tabYear, false)
                binding.dayChart.visibility = View.VISIBLE
                binding.monthYearChart.visibility = View.GONE
            }

            1 -> {
                setTabSelected(binding.tabDay, false)
                setTabSelected(binding.tabMonth, true)
                setTabSelected(binding.tabYear, false)
                binding.dayChart.visibility = View.GONE
                binding.monthYearChart.visibility = View.VISIBLE

                // The month tab uses the last known monthDay and does not wait for new data.
                setXCoordinates(monthDay)
            }

            2 -> {
                setTabSelected(binding.tabDay, false)
                setTabSelected(binding.tabMonth, false)
                setTabSelected(binding.tabYear, true)
                binding.dayChart.visibility = View.GONE
                binding.monthYearChart.visibility = View.VISIBLE

                val labels = yearXCoordinates
                // The year view always has 12 points, one per label in yearXCoordinates.
                val year = 12

                binding.monthYearChart.labels = labels
                binding.monthYearChart.pointCount = year
                binding.monthYearChart.computeXStep()
                binding.monthYearChart.invalidate()
            }
        }

        if (currentTab != -1) {
            ResultUtils.animateTabIndicator(binding.tabIndicator, currentTab, selectedId, binding.tabDay, binding.tabMonth, binding.tabYear)
        }
        currentTab = selectedId
        // onTabChange runs after currentTab is updated, so a listener that calls back into this
        // view sees the new tab.
        if (cardListener != null) {
            cardListener!!.onTabChange(selectedId)
        }
    }


    fun showTime(time: Long) {
        // The time is formatted with the locale of the stored language setting, not the device
        // default.
        binding.tvTime.text =
            ResultUtils.formatTime(time, ViewUtils.localeForId(KvStore.languageId).locale)
    }

    fun setData(bean: DoubleLineDataBean, isNext: Boolean) {
        // On the year tab, the labels set by selectTab(2) are kept and monthDay is left alone.
        // Otherwise, for example, a bean with monthDay 30 resizes the chart to 30 points.
        if (currentTab != 2) {
            monthDay = bean.monthDay
            setXCoordinates(bean.monthDay)
        }
        binding.monthYearChart.setLabels(bean.yCoordinatesArray, isNext)

        var ymax = bean.maxValue
        var ymin = bean.minValue
        // A flat series would give a zero range. For example, max = min = 5 becomes a range of
        // 4..6, so the line can be placed inside a non-empty span.
        if (ymax == ymin) {
            ymax += 1
            ymin -= 1
        }
        binding.monthYearChart.maxValue = ymax
        binding.monthYearChart.minValue = ymin
        binding.monthYearChart.singleSeries = bean.isSingleLine
        binding.monthYearChart.beans = bean.dataList
        // The path flag is set before invalidate so the next draw rebuilds the path from the new
        // beans.
        binding.monthYearChart.needsPathRebuild = true
        binding.monthYearChart.invalidate()
        val dataList = bean.dataList
        // The last point's time is shown. A null or empty list leaves the previous time text in
        // place.
        if (dataList != null && !dataList.isEmpty()){
            showTime(dataList.last().time)
        }
    }

    fun showLoading() {
        if (isLoading) {
            binding.loadingLayout.visibility = View.VISIBLE
            // The overlay hides itself after 200 ms under the key that requestPageData checks, so
            // paging is blocked until this job is no longer pending.
            triggerManager.schedule("EVENT_LOADING", 200L) {
                binding.loadingLayout.visibility = View.GONE
                isLoading = false
            }
        }
    }

    /**
     * 设置Month-of-Day
     */
    private fun setXCoordinates(dayOfMonth: Int) {
        // Labels go at index 0 ("1") and at indices 5, 11, 17 and 23 ("6", "12", "18", "24"),
        // followed by the last day. For example, 31 adds index 30 with "31", and 24 rewrites the
        // existing index 23 entry.
        val xCoordinates = SparseArray<String>()
        xCoordinates.put(0, "1")
        val step = 6
        val maxDate = 28
        for (i in step..maxDate step step) {
            xCoordinates.put(i - 1, i.toString())
        }
        xCoordinates.put(dayOfMonth - 1, dayOfMonth.toString())
        binding.monthYearChart.labels = xCoordinates
        binding.monthYearChart.pointCount = dayOfMonth
        binding.monthYearChart.computeXStep()
        binding.monthYearChart.invalidate()
    }

    override fun onClick(v: View?) {
        val vid = v?.id ?: return
        if (vid == binding.tabDay.id) {
            selectTab(0)
        } else if (vid == binding.tabMonth.id) {
            selectTab(1)
        } else if (vid == binding.tabYear.id) {
            //BTN_YEAR
            selectTab(2)
        } else if (vid == binding.tvBottom.id) {
            cardListener?.onBottomClick()
        }
    }

    /**
     * Before any tab is selected, the listener is told the day tab, 0.
     */
    private val curTabFlag: Int get() = if(currentTab == -1) 0 else currentTab

    fun requestPageData(isNextPage: Boolean) {
        // This local name hides the isLoading property, which is why the property is set below
        // through this@GasChartView.
        val isLoading = triggerManager.pendingJobs.get("EVENT_LOADING")
        if (isLoading == null) {
            // With no listener, nothing is requested and isLoading stays false.
            cardListener?.let { listener ->
                val tabFlag = curTabFlag
                this@GasChartView.isLoading = true
                if (isNextPage) {
                    listener.onNextPageData(tabFlag)
                } else {
                    listener.onPreviousPageData(tabFlag)
                }
            }
        }
    }

    companion object {

        /**
         * Setting isSelected lets each tab's selector resources show the chosen state.
         */
        private fun setTabSelected(tab: TextView, selected: Boolean) {
            tab.isSelected = selected
        }
    }

}
