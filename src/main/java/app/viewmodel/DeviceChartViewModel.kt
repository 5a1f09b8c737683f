/*
 * Turns one device's stored readings into chart and summary data, which it posts to LiveData.
 * loadLatestData must run first. It looks up the device, which every period and refresh method
 * checks before doing anything. It also clears the cached readings and records the earliest and
 * newest reading times that bound stepping forward and back. Each loadXPeriod method picks a day,
 * month or year range from an action code, then either queries that range through loadXData into
 * the hourData, dayData or monthData cache, or redraws the cache. A build method groups those
 * readings into chart points and axis ticks. refreshRecentValue and refreshMaxMin share the
 * recentData cache, which holds the readings from the start of the newest reading's day.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dorvemex.gasdetector.bean.DoubleLineDataBean
import com.dorvemex.gasdetector.bean.MaxMinBean
import com.dorvemex.gasdetector.bean.OneLineDataBean
import com.dorvemex.gasdetector.bean.RecentValueBean
import com.dorvemex.gasdetector.ui.widget.LineChartView
import com.dorvemex.gasdetector.ui.widget.LineDoubleChartView
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.dao.DeviceDataDao
import com.dorvemex.libdatabase.entity.BarometricWeatherData
import com.dorvemex.libdatabase.entity.DeviceData
import app.gas.GasType
import app.ui.helpers.DeviceViewModel
import app.gas.indicator.BarometricGas
import app.gas.indicator.Co2Gas
import app.gas.indicator.CoGas
import app.gas.indicator.HotIndexGas
import app.gas.indicator.HumidityContract
import app.gas.indicator.TemperatureContract
import app.gas.indicator.UviContract
import app.livedata.MutableValue as AppLiveData
import app.device2.DorveMexKvStore as KvStore
import app.util.ResultUtils
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Holds the chart state for one device. The MAC is handed to DeviceViewModel, and every DAO query
 * below passes deviceMac.
 */
class DeviceChartViewModel(deviceMac: String) : DeviceViewModel(deviceMac) {

    /**
     * 最新数据
     */
    private val latestData by lazy { MutableLiveData<DeviceData>() }
    /**
     * 上1条数据
     */
    private val previousData by lazy { MutableLiveData<DeviceData>() }
    /**
     * 数值概览
     */
    private val valueSummary by lazy { MutableLiveData<Int>() }
    /**
     * 最大最小值
     */
    val maxMin by lazy { AppLiveData<MaxMinBean>() }
    /**
     * 最近值
     */
    val recentValue by lazy { AppLiveData<RecentValueBean>() }
    /**
     * 24小时图表
     */
    val hourlyChart by lazy { AppLiveData<OneLineDataBean>() }
    /**
     * 每日图表
     */
    val dailyChart by lazy { AppLiveData<DoubleLineDataBean>() }
    /**
     * 月图表
     */
    val monthlyChart by lazy { AppLiveData<DoubleLineDataBean>() }
    /**
     * 加载中
     */
    val loadingLive by lazy { AppLiveData<Boolean>() }
    /**
     * 最新气压天气数据（海拔、气压趋势、天气图标）
     */
    val barometricData by lazy { MutableLiveData<BarometricWeatherData?>() }
    /**
     * 数据库操作
     */
    private val dao: DeviceDataDao by lazy { AppDatabase.database.deviceDataDao() }
    /**
     * 记录第一条、最后一条数据时间
     */
    val lastQueryTimes = LongArray(2)
    /**
     * 近期的数据，用于计算最大最小值
     */
    val recentData = ArrayList<DeviceData>()
    /**
     * Readings behind the last hourly, daily and monthly charts. Each loadXData replaces its list,
     * and the period methods read the first and last createTime to find the neighbouring range or
     * to redraw without a query.
     */
    val hourData = ArrayList<DeviceData>()
    val dayData = ArrayList<DeviceData>()
    val monthData = ArrayList<DeviceData>()
    /**
     * 一小时、半小时
     */
    val hourMillis = 60 * 60 * 1000L
    /**
     * Half-width of the window around each hourly anchor. A reading counts for an anchor when it
     * is after anchor − 30 min and at or before anchor + 30 min.
     */
    val halfHourMillis = hourMillis / 2

    /**
     * Queries the startTime..endTime range for this device, replaces monthData with the result and
     * builds the chart from that same list. The period methods pass either a whole calendar year
     * or a year's start up to the newest reading.
     */
    suspend fun loadMonthData(startTime: Long, endTime: Long, gasType: Int) {
        loadingLive.postValue(true)

        // Clearing and refilling before building means the cache and the posted chart come from
        // the same query.
        val data = dao.queryDataByTimeRange(deviceMac, startTime, endTime)
        monthData.clear()
        monthData.addAll(data)
        buildMonthChart(gasType, startTime, data)
    }

    /**
     * Draws one point per month that holds readings. Temperature and humidity show each month's
     * max and min; every other gas type goes to buildMonthAverageChart instead. Empty data posts a
     * blank chart with three "0" labels.
     */
    private suspend fun buildMonthChart(gasType: Int, startTime: Long, data: List<DeviceData>) {
        if (data.isEmpty()) {
            monthlyChart.postValue(
                DoubleLineDataBean(
                    null,
                    Array(3) { "0" },
                    0F,
                    0F,
                    invertIndexOf(startTime)
                )
            )
            return
        }

        if (gasType != GasType.TEMPERATURE.code && gasType != GasType.HUMIDITY.code) {
            buildMonthAverageChart(gasType, startTime, data)
            return
        }

        val emptyBeans = ArrayList<LineDoubleChartView.LineDrawBean>()
        // An unrecognised gasType returns without posting, so monthlyChart keeps its previous
        // value.
        val func = GasType.fromIndex(gasType) ?: return

        // The group key is the 0-based month (January = 0) and carries no year. Readings from the
        // same month of two different years would share a key.
        var currentYearMonth = monthOf(data.first().createTime) - 1
        // lastMax and lastMin track the open month, while maxValue and minValue track the whole
        // range for the axis. The MIN/MAX sentinels mean that no valued reading has been seen yet.
        var lastMax = Int.MIN_VALUE
        var lastMin = Int.MAX_VALUE
        var maxValue = Int.MIN_VALUE
        var minValue = Int.MAX_VALUE
        data.forEachIndexed { index, item ->
            val value: Int?
            val monthTime = monthOf(item.createTime) - 1
            if (monthTime != currentYearMonth) {
                val lastLine = LineDoubleChartView.LineDrawBean(
                    null,
                    lastMax.toFloat(),
                    lastMin.toFloat(),
                    0F,
                    0,
                    currentYearMonth
                )
                // A month closes when a reading from another month arrives. Closed points get time
                // 0, and a month whose readings all returned null adds nothing.
                if (lastMax != Int.MIN_VALUE) emptyBeans.add(lastLine)

                currentYearMonth = monthTime
                lastMax = Int.MIN_VALUE
                lastMin = Int.MAX_VALUE
            }
            value = func.contract.getValueInt(item)
            if (value != null) {
                if (maxValue < value) {
                    maxValue = value
                }
                if (minValue > value) {
                    minValue = value
                }
                if (lastMax < value) {
                    lastMax = value
                }
                if (lastMin > value) {
                    lastMin = value
                }
            }

            // The open month is flushed at the last index. It carries the last reading's
            // createTime, the only point here with a real time.
            if (index == data.size - 1 && lastMax != Int.MIN_VALUE) {
                emptyBeans.add(
                    LineDoubleChartView.LineDrawBean(
                        null,
                        lastMax.toFloat(),
                        lastMin.toFloat(),
                        0F,
                        data.last().createTime,
                        monthTime
                    )
                )
            }
        }

        // Returns [top, middle, bottom] ticks. If no reading had a value, maxValue is still
        // Int.MIN_VALUE and the ticks come back as 0, 0, 0.
        val axisValues = computeAxisTicks(gasType, maxValue, minValue)

        monthlyChart.postValue(
            DoubleLineDataBean(
                emptyBeans,
                toStringArray(axisValues),
                axisValues.first().toFloat(),
                axisValues.last().toFloat(),
                invertIndexOf(startTime)
            )
        )
    }

    /**
     * Uses the same month grouping, but each point is that month's mean: values 20, 22 and 27 give
     * 69 / 3 = 23.0. maxValue and minValue still span the single readings rather than the means,
     * so the axis fits the extremes.
     */
    private suspend fun buildMonthAverageChart(gasType: Int, startTime: Long, data: List<DeviceData>) {
        val beans = ArrayList<LineDoubleChartView.LineDrawBean>()

        var currentYearMonth = monthOf(data.first().createTime) - 1
        var lastSum = 0F
        var lastCount = 0
        var minValue = Int.MAX_VALUE
        var maxValue = Int.MIN_VALUE
        val func = GasType.fromIndex(gasType) ?: return
        data.forEachIndexed { index, item ->
            val value: Int?
            val tempYearMonth = monthOf(item.createTime) - 1
            if (tempYearMonth != currentYearMonth) {
                // Closes the previous month only if it counted at least one value; a month of null
                // values leaves no point.
                if (lastCount != 0) beans.add(
                    LineDoubleChartView.LineDrawBean(
                        null,
                        0F,
                        0F,
                        lastSum * 1F / lastCount,
                        0,
                        currentYearMonth
                    )
                )
                currentYearMonth = tempYearMonth
                lastSum = 0F
                lastCount = 0
            }
            value = func.contract.getValueInt(item)
            if (value != null) {
                if (maxValue < value) {
                    maxValue = value
                }
                if (minValue > value) {
                    minValue = value
                }
                lastSum += value
                lastCount++
            }
            if (index == data.size - 1 && lastCount != 0) {
                beans.add(
                    LineDoubleChartView.LineDrawBean(
                        null,
                        0F,
                        0F,
                        lastSum * 1F / lastCount,
                        data.last().createTime,
                        tempYearMonth
                    )
                )
            }
        }

        // Non-pressure types take the level-based ticks. Pressure instead gets a scale centred on
        // the stored average.
        if (gasType != GasType.BAROMETRIC_PRESSURE.code) {
            val axisValues = computeAxisTicks(gasType, maxValue, minValue)

            monthlyChart.postValue(
                DoubleLineDataBean(
                    beans,
                    toStringArray(axisValues),
                    axisValues.first().toFloat(),
                    axisValues.last().toFloat(),
                    invertIndexOf(startTime),
                    true
                )
            )
            return
        }
        // 气压
        val endTime = data.last().createTime
        // loadBarometricScale works in tenths of the stored pressure integer (scale = average /
        // 10). The chart bounds are therefore multiplied by 10 to match the plotted means, and the
        // labels show offsets from the centre tick.
        val axisValues = loadBarometricScale(startTime, endTime, maxValue, minValue)
        monthlyChart.postValue(
            DoubleLineDataBean(
                beans,
                formatDiffLabels(axisValues),
                axisValues.first() * 10F,
                axisValues.last() * 10F,
                invertIndexOf(startTime),
                true
            )
        )
    }

    /**
     * Same flow as loadMonthData, for the daily chart of one month.
     */
    suspend fun loadDayData(startTime: Long, endTime: Long, gasType: Int) {
        loadingLive.postValue(true)

        val data = dao.queryDataByTimeRange(deviceMac, startTime, endTime)
        dayData.clear()
        dayData.addAll(data)
        buildDayChart(gasType, startTime, data)
    }

    /**
     * Draws one point per day, counted from startTime. Temperature and humidity show each day's
     * max and min; other types are averaged in buildDailyAverageChart.
     */
    private suspend fun buildDayChart(gasType: Int, startTime: Long, data: List<DeviceData>) {
        if (data.isEmpty()) {
            // Unlike the other branches, the empty chart takes its point count from the current
            // time rather than startTime.
            dailyChart.postValue(
                DoubleLineDataBean(
                    null,
                    Array(3) { "0" },
                    0F,
                    0F,
                    invertIndexOf(System.currentTimeMillis())
                )
            )
            return
        }

        if (gasType != GasType.TEMPERATURE.code && gasType != GasType.HUMIDITY.code) {
            buildDailyAverageChart(gasType, startTime, data)
            return
        }

        val emptyBeans = ArrayList<LineDoubleChartView.LineDrawBean>()
        // The day key is the elapsed milliseconds since startTime divided by 24 h, not a calendar
        // day. With startTime at midnight on the 1st, a reading at 10:00 on the 3rd gives (2 d 10
        // h) / 24 h = 2.
        var currentDay = ((data.first().createTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
        val func = GasType.fromIndex(gasType) ?: return
        var lastMax = Int.MIN_VALUE
        var lastMin = Int.MAX_VALUE
        var maxValue = Int.MIN_VALUE
        var minValue = Int.MAX_VALUE
        data.forEachIndexed { index, item ->
            val value: Int?
            val day =
                ((item.createTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (day != currentDay) {
                // A day without a valued reading closes no group (the month chart's guard)
                if (lastMax != Int.MIN_VALUE)
                emptyBeans.add(
                    LineDoubleChartView.LineDrawBean(
                        null,
                        lastMax.toFloat(),
                        lastMin.toFloat(),
                        0F,
                        0,
                        currentDay
                    )
                )
                // Starts the next day's group. Resetting the sentinels keeps a day of null values
                // from inheriting the previous day's extremes.
                currentDay = day
                lastMin = Int.MAX_VALUE
                lastMax = Int.MIN_VALUE
            }
            value = func.contract.getValueInt(item)
            if (value != null) {
                if (maxValue < value) {
                    maxValue = value
                }
                if (minValue > value) {
                    minValue = value
                }
                if (lastMax < value) {
                    lastMax = value
                }
                if (lastMin > value) {
                    lastMin = value
                }
            }

            // Flushes the last day with the final reading's time, the same way the month chart
            // does.
            if (index == data.size - 1 && lastMax != Int.MIN_VALUE) {
                emptyBeans.add(
                    LineDoubleChartView.LineDrawBean(
                        null,
                        lastMax.toFloat(),
                        lastMin.toFloat(),
                        0F,
                        data.last().createTime,
                        day
                    )
                )
            }
        }

        val axisValues = computeAxisTicks(gasType, maxValue, minValue)

        dailyChart.postValue(
            DoubleLineDataBean(
                emptyBeans,
                toStringArray(axisValues),
                axisValues.first().toFloat(),
                axisValues.last().toFloat(),
                invertIndexOf(startTime)
            )
        )
    }

    /**
     * Gives one mean per day key, using the same elapsed-day keys as buildDayChart. maxValue and
     * minValue come from the single readings.
     */
    private suspend fun buildDailyAverageChart(gasType: Int, startTime: Long, data: List<DeviceData>) {
        val beans = ArrayList<LineDoubleChartView.LineDrawBean>()
        var lastDay = ((data.first().createTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
        var lastSum = 0F
        var lastCount = 0
        var minValue = Int.MAX_VALUE
        var maxValue = Int.MIN_VALUE
        val func = GasType.fromIndex(gasType) ?: return
        data.forEachIndexed { index, item ->
            val value: Int?
            val day =
                ((item.createTime - startTime) / (24 * 60 * 60 * 1000)).toInt()
            if (day != lastDay) {
                // The previous day adds a point only if it counted a value; its time is 0 and its
                // slot is the day key.
                if (lastCount != 0) beans.add(
                    LineDoubleChartView.LineDrawBean(
                        null,
                        0F,
                        0F,
                        lastSum * 1F / lastCount,
                        0,
                        lastDay
                    )
                )
                lastDay = day
                lastSum = 0F
                lastCount = 0
            }
            value = func.contract.getValueInt(item)
            if (value != null) {
                if (maxValue < value) {
                    maxValue = value
                }
                if (minValue > value) {
                    minValue = value
                }
                lastSum += value
                lastCount++
            }
            if (index == data.size - 1 && lastCount != 0) {
                beans.add(
                    LineDoubleChartView.LineDrawBean(
                        null,
                        0F,
                        0F,
                        lastSum * 1F / lastCount,
                        data.last().createTime,
                        day
                    )
                )
            }
        }

        if (gasType != GasType.BAROMETRIC_PRESSURE.code) {
            val axisValues = computeAxisTicks(gasType, maxValue, minValue)

            dailyChart.postValue(
                DoubleLineDataBean(
                    beans,
                    toStringArray(axisValues),
                    axisValues.first().toFloat(),
                    axisValues.last().toFloat(),
                    invertIndexOf(startTime),
                    true
                )
            )
            return
        }

        // 气压
        val endTime = data.last().createTime
        // Pressure scale for the daily chart, averaged from startTime to the last reading.
        val axisValues = loadBarometricScale(startTime, endTime, maxValue, minValue)
        dailyChart.postValue(
            DoubleLineDataBean(
                beans,
                formatDiffLabels(axisValues),
                axisValues.first() * 10F,
                axisValues.last() * 10F,
                invertIndexOf(startTime),
                true
            )
        )
    }

    /**
     * The local hourData shadows the field. this.hourData is the cache that the period methods
     * read.
     */
    suspend fun loadHourData(startTime: Long, endTime: Long, gasType: Int) {
        loadingLive.postValue(true)

        val hourData = dao.queryDataByTimeRange(deviceMac, startTime, endTime)
        this.hourData.clear()
        this.hourData.addAll(hourData)
        buildHourlyChart(gasType, startTime, hourData)
    }

    /**
     * Samples one value per hour slot of a day for the single-line chart. The empty branch posts
     * three "0" labels and slot 0.
     */
    private suspend fun buildHourlyChart(gasType: Int, startTime: Long, hourData: List<DeviceData>) {
        if (hourData.isEmpty()) {
            hourlyChart.postValue(
                OneLineDataBean(
                    null,
                    Array(3) { "0" },
                    0F,
                    0F,
                    0
                )
            )
            return
        }

        val beans = ArrayList<LineChartView.LineDrawBean>()
        // Builds 25 anchors, one per hour from startTime through startTime + 24 h inclusive, so
        // the closing midnight also gets slot 24.
        val middles = ArrayList<Long>().apply {
            // 添加中间值，每小时添加一个
            for (hour in 0..24) {
                this.add(startTime + hour * hourMillis)
            }
        }

        val func = GasType.fromIndex(gasType) ?: return

        var max = Int.MIN_VALUE
        var min = Int.MAX_VALUE
        // index only moves forward across all anchors, so hourData must be sorted by createTime
        // ascending; each reading is then examined once.
        var index = 0
        for (i in middles.indices) {
            val lowerTime = middles[i]
            val higherTime = lowerTime + halfHourMillis
            val lowerTimeLimit = lowerTime - halfHourMillis
            var lastDiff = Long.MAX_VALUE
            var lastValue = Int.MIN_VALUE
            var value: Int? = null
            var currentItem: DeviceData? = null
            var currentValue: Int? = null
            // Consumes readings up to anchor + 30 min; those at or before anchor − 30 min are
            // passed over. Neighbouring windows meet exactly, so a reading at 01:30 belongs to the
            // 01:00 anchor and not to 02:00.
            while (index < hourData.size && hourData[index].createTime <= higherTime) {
                if (hourData[index].createTime > lowerTimeLimit) {
                    val data = hourData[index]

                    value = func.contract.getValueInt(data)
                    if (value != null) {
                        if (max < value) {
                            max = value
                        }
                        if (min > value) {
                            min = value
                        }

                        // CO and UVI keep the window's peak. Because the comparison is strict, the
                        // first of several equal peaks wins.
                        if (gasType == GasType.CO.code || gasType == GasType.UVI.code) {
                            if (value > lastValue) {
                                lastValue = value
                                currentItem = data
                                currentValue = value
                            }
                        } else {
                            // Other types keep the reading nearest the anchor. For a 03:00 anchor,
                            // readings at 02:40 and 03:15 give diffs of 20 and 15 min, so 03:15 is
                            // used.
                            val diff =
                                abs(data.createTime - lowerTime)
                            if (diff < lastDiff) {
                                currentItem = data
                                currentValue = value
                                lastDiff = diff
                            }
                        }
                    }
                }
                ++index
            }
            // An anchor without a valued reading adds no point, so each bean's slot i stays its
            // hour offset from startTime.
            if (currentItem == null) {
                continue
            }
            // Pressure values are divided by 10 before formatting, matching the ×10 applied to its
            // axis bounds.
            val valueString = if (gasType == GasType.BAROMETRIC_PRESSURE.code) {
                if (currentValue != null) {
                    BarometricGas.formatPressure(currentValue / 10F)
                } else {
                    "0"
                }
            } else {
                currentValue?.toString() ?: "0"
            }
            // Each point carries a label of the value plus a unit chosen by gas type (empty for
            // types not listed), the numeric value, the chosen reading's time and the hour slot.
            beans.add(
                LineChartView.LineDrawBean(
                    "$valueString ${when (gasType) {
                        GasType.TEMPERATURE.code -> TemperatureContract.getUnit()
                        GasType.HUMIDITY.code -> "%RH"
                        GasType.CO2.code, GasType.CO.code -> "ppm"
                        GasType.BAROMETRIC_PRESSURE.code -> BarometricGas.getUnit()
                        else -> ""
                    }}",
                    currentValue?.toFloat() ?: 0f,
                    currentItem.createTime,
                    i
                )
            )

            // Once every reading is consumed no later anchor can match, so the loop stops.
            if (index >= hourData.size) {
                break
            }
        }

        if (gasType != GasType.BAROMETRIC_PRESSURE.code) {
            // Takes the slot of the last drawn point, or 0 when no anchor got a point.
            var invertIndex = 0
            if (beans.isNotEmpty()) {
                invertIndex = beans.last().invertIndex
            }

            val axisValues = computeAxisTicks(gasType, max, min)
            this.hourlyChart.postValue(
                OneLineDataBean(
                    beans,
                    toStringArray(axisValues),
                    axisValues.first().toFloat(),
                    axisValues.last().toFloat(),
                    invertIndex
                )
            )
            return
        }
        // 气压
        val axisValues = loadBarometricScale(startTime - 24 * 60 * 60 * 1000, hourData.last().createTime, max, min)
        this.hourlyChart.postValue(
            OneLineDataBean(
                beans,
                formatDiffLabels(axisValues),
                axisValues.first() * 10F,
                axisValues.last() * 10F,
                beans.lastOrNull()?.invertIndex ?: 0
            )
        )
    }

    private fun toStringArray(axisValues: IntArray) = axisValues.map { axisValue ->
        axisValue.toString()
    }.toTypedArray()

    /**
     * Labels each tick above the middle with "+" and its distance from the middle, labels the
     * middle with its own value, and labels ticks below with their negative distance. For [1023,
     * 1018, 1013, 1008, 1003], size / 2 = 2, which yields "+" + format(10), "+" + format(5),
     * format(1013), format(-5), format(-10).
     */
    private fun formatDiffLabels(axisValues: IntArray): Array<String> {
        return Array(axisValues.size) { i ->
            when {
                i < axisValues.size / 2 -> {
                    "+" + BarometricGas.formatPressure((axisValues[i] - axisValues[axisValues.size / 2]).toFloat())
                }
                i == axisValues.size / 2 -> {
                    BarometricGas.formatPressure(axisValues[i].toFloat())
                }
                else -> {
                    BarometricGas.formatPressure(axisValues[i] - axisValues[axisValues.size / 2].toFloat())
                }
            }
        }
    }

    /**
     * levels holds [upper limit or null, lower limit or null, step]. The result is three ticks on
     * whole multiples of the step, with the middle exactly halfway between the other two.
     */
    private fun computeAxisTicks(gasType: Int, currentMax: Int, currentMin: Int): IntArray {
        // Int.MIN_VALUE means the caller saw no valued reading.
        if (currentMax == Int.MIN_VALUE) {
            return intArrayOf(0, 0, 0)
        }
        val levels = when {
            gasType == GasType.CO.code -> CoGas.sectionLimits
            gasType == GasType.CO2.code -> Co2Gas.sectionLimits
            gasType == GasType.TEMPERATURE.code -> {
                // A tempUnit of 0 selects tempLevels; any other value selects tempRangeLevels.
                if (KvStore.tempUnit == 0) {
                    TemperatureContract.tempLevels
                } else {
                    TemperatureContract.tempRangeLevels
                }
            }
            gasType == GasType.HUMIDITY.code -> HumidityContract.humLevels
            gasType == GasType.UVI.code -> UviContract.uviLevels
            gasType == GasType.BAROMETRIC_PRESSURE.code -> BarometricGas.emptySections
            else -> listOf(0, 0, 0)
        }
        // The step must be non-null, otherwise !! throws.
        val valueStep = levels[2]!!
        // Pads one step on each side so the extreme readings do not sit on the axis edge.
        var min = currentMin - valueStep
        var max = currentMax + valueStep

        val levelMax = levels[0]
        if (levelMax != null) {
            // Clamps to the upper limit. If that drops max below min, min is placed two steps
            // under max.
            if (max > levelMax) {
                max = levelMax
            }
            if (min > max) {
                min = max - (2 * valueStep)
            }
        }

        val levelMin = levels[1]
        if (levelMin != null) {
            // Clamps to the lower limit. If that lifts min above max, max is placed two steps over
            // min.
            if (min < levelMin) {
                min = levelMin
            }
            if (min > max) {
                max = min + (2 * valueStep)
            }
        }

        // Converts the bounds to step counts. The span must be even so the middle tick lands on a
        // step.
        var maxIndex = (max / (valueStep * 1F)).roundToInt()
        var minIndex = (min / (valueStep * 1F)).roundToInt()
        if ((maxIndex - minIndex) % 2 != 0) {
            // For an odd span: drop the top step if the lower top still covers the real maximum.
            // Otherwise, if a step up would pass the upper limit, move the bottom (up if a step
            // down would pass the lower limit, else down). Otherwise add a step on top. Example:
            // step 5 and readings 12..23 pad to 7..28, giving indices 1..6 (span 5, odd); 5 × 5 =
            // 25 ≥ 23, so the top becomes 5 and the ticks are 25, 15, 5.
            if ((maxIndex - 1) * valueStep >= currentMax) {
                maxIndex--
            } else if (levelMax != null && (maxIndex + 1) * valueStep > levelMax) {
                if (levelMin != null && (minIndex - 1) * valueStep < levelMin) {
                    minIndex++
                } else {
                    minIndex--
                }
            } else {
                maxIndex++
            }
        }
        // When both indices coincide and minIndex equals levelMin, the top is raised two steps so
        // the range is not flat.
        if (maxIndex == minIndex && levelMin != null && minIndex == levelMin) {
            maxIndex = minIndex + 2
        }
        val middle = (maxIndex + minIndex) / 2
        // 最大值、中间值、最小值
        return intArrayOf(maxIndex * valueStep, middle * valueStep, minIndex * valueStep)
    }

    /**
     * 加载最新数据
     */
    suspend fun loadLatestData() {
        // The device found here is what the period and refresh methods check before doing any
        // work.
        this.device = getDeviceDao().getDeviceByMac(deviceMac)
        // Clearing all four caches makes the next period and refresh calls query again instead of
        // redrawing old readings.
        recentData.clear()
        hourData.clear()
        dayData.clear()
        monthData.clear()
        val lastData = dao.getLastDataByMacLimitTime(deviceMac)
        // With no stored reading, lastQueryTimes keeps its earlier values.
        if (lastData != null) {
            val firstData = dao.getFirstDataByMac(deviceMac)
            // Records the earliest and newest reading times; stepping forward or back stops at
            // these bounds.
            lastQueryTimes[0] = firstData?.createTime ?: System.currentTimeMillis()
            lastQueryTimes[1] = lastData.createTime
        }
        // Seeds latestData only while it has no value, so a value already posted through
        // getLatestData is not replaced.
        if (getLatestData().value == null) {
            getLatestData().postValue(lastData)
        }
    }

    /**
     * Action 0 shows the year of the newest reading or redraws the cache, 1 moves to the next year
     * holding data, and 2 to the previous one; any other code does nothing.
     */
    suspend fun loadMonthPeriod(gasType: Int, action: Int) {
        // Returns until loadLatestData has found the device.
        val device = device ?: return

        if (action == 0) {
            // 加载最近的1年，可能不足1年(最新的1年)
            val defaultTime = System.currentTimeMillis()
            // The lookup limit is the earlier of now and the start of the year after the cached
            // readings.
            val startOrNow = if (monthData.isNotEmpty()) {
                val monthLast = startOfNextYear(monthData.last().createTime)
                defaultTime.coerceAtMost(monthLast)
            } else defaultTime

            val data = dao.getLastDataByMacLimitTime(deviceMac, startOrNow) ?: return
            // A fresh query runs when nothing is cached, or when the returned reading is later
            // than the cached last one on the same calendar day. Otherwise the cached readings are
            // redrawn, for example for another gasType.
            if (monthData.isEmpty() || isSameTimeSlot(data, monthData)) {
                val dataMonthFirst = startOfYear(data.createTime)
                // Loads from January 1st of that reading's year up to the reading itself.
                loadMonthData(dataMonthFirst, data.createTime, gasType)
            } else{
                val startTime = startOfYear(monthData.first().createTime)
                buildMonthChart(gasType, startTime, monthData.toList())
            }
        } else if (action == 1) {
            // 前进
            if (monthData.isNotEmpty()) {
                val startTime = startOfNextYear(monthData.last().createTime)
                // Stops once the next year starts after the newest recorded reading.
                if (startTime > lastQueryTimes[1]) {
                    return
                }
                val data = dao.getNextDataByMacLimitTime(deviceMac, startTime) ?: return
                // The year loaded is that of the returned reading, not startTime's. endTime holds
                // the year's first millisecond and startTimeTemp its last, passed in that order as
                // the query's start and end.
                val endTime = startOfYear(data.createTime)
                val startTimeTemp = startOfNextYear(endTime) - 1
                loadMonthData(endTime, startTimeTemp, gasType)
            }
        } else if (action == 2) {
            // 后退
            if (monthData.isNotEmpty()) {
                val startTime = monthData.first().createTime
                // Stops when the cached first reading is at or before the earliest recorded one.
                if (startTime <= lastQueryTimes[0]) {
                    return
                }
                // startTime − 1 limits the lookup to before the cached first reading, whose year
                // is then loaded whole.
                val data = dao.getLastDataByMacLimitTime(deviceMac, startTime - 1) ?: return
                val endTime = startOfYear(data.createTime)
                val startTimeTemp = startOfNextYear(endTime) - 1
                loadMonthData(endTime, startTimeTemp, gasType)
            }
        }
    }

    /**
     * Same action codes as loadMonthPeriod, stepping one calendar month at a time.
     */
    suspend fun loadDayPeriod(gasType: Int, action: Int) {
        val device = device ?: return
        if (action == 0) {
            // 加载最近的1个月，可能不足1个月(最新的1个月)
            val defaultTime = System.currentTimeMillis()
            // The lookup limit is the earlier of now and the 1st of the month after the cached
            // readings.
            val startOrNow = if (dayData.isNotEmpty()) {
                val startOfNextMonth = startOfNextMonth(dayData.last().createTime)
                defaultTime.coerceAtMost(startOfNextMonth)
            } else defaultTime

            val data = dao.getLastDataByMacLimitTime(deviceMac, startOrNow) ?: return
            if (dayData.isEmpty() || isSameTimeSlot(data, dayData)) {
                val monthFirst = startOfMonth(data.createTime)
                loadDayData(monthFirst, data.createTime, gasType)
            } else {
                // The redraw keys the days from the start of the returned reading's month, not
                // from the first cached reading.
                val startTime = startOfMonth(data.createTime)
                buildDayChart(gasType, startTime, dayData.toList())
            }
        } else if (action == 1) {
            // 前进
            if (dayData.isNotEmpty()) {
                // Starts the forward step at the 1st of the month after the cached readings.
                val startTime = startOfNextMonth(dayData.last().createTime)
                if (startTime > lastQueryTimes[1]) {
                    return
                }
                val data = dao.getNextDataByMacLimitTime(deviceMac, startTime) ?: return
                // Loads the whole calendar month of the returned reading, from its first
                // millisecond to one before the next month's 1st.
                val endTime = startOfMonth(data.createTime)
                val startTimeTemp = startOfNextMonth(endTime) - 1
                loadDayData(endTime, startTimeTemp, gasType)
            }
        } else if (action == 2) {
            // 后退
            if (dayData.isNotEmpty()) {
                val startTime = dayData.first().createTime
                if (startTime <= lastQueryTimes[0]) {
                    return
                }
                // Looks before the cached first reading and loads that reading's whole month.
                val data = dao.getLastDataByMacLimitTime(deviceMac, startTime - 1) ?: return
                val endTime = startOfMonth(data.createTime)
                val startTimeTemp = startOfNextMonth(endTime) - 1
                loadDayData(endTime, startTimeTemp, gasType)
            }
        }
    }

    /**
     * Same action codes again, stepping one day at a time; a day is startOfDay plus a fixed 24 h.
     */
    suspend fun loadHourPeriod(gasType: Int, action: Int) {
        val device = device ?: return
        if (action == 0) {
            // 加载最近的24小时，可能不足24小时(最新的1天)
            val defaultTime = System.currentTimeMillis()
            val startOrNow = if (hourData.isNotEmpty()) {
                // The lookup limit is the earlier of now and the last millisecond of the cached
                // day.
                defaultTime.coerceAtMost(startOfDay(hourData.last().createTime) + 24 * 3600 * 1000 - 1)
            } else defaultTime

            val data = dao.getLastDataByMacLimitTime(deviceMac, startOrNow) ?: return
            if (hourData.isEmpty() || isSameTimeSlot(data, hourData)) {
                val dataMonthFirst = startOfDay(data.createTime)
                loadHourData(dataMonthFirst, data.createTime, gasType)
            } else {
                val startTime = startOfDay(hourData.first().createTime)
                buildHourlyChart(gasType, startTime, hourData.toList())
            }
        } else if (action == 1) {
            // 前进
            if (hourData.isNotEmpty()) {
                // Starts the forward step at midnight after the cached day; it stops past the
                // newest recorded reading.
                val startTime = startOfDay(hourData.last().createTime) + 24 * 60 * 60 * 1000
                if (startTime > lastQueryTimes[1]) {
                    return
                }
                val data = dao.getNextDataByMacLimitTime(deviceMac, startTime) ?: return
                val endTime = startOfDay(data.createTime)
                // The day's range runs from its midnight to 24 h − 1 ms later.
                val startTimeTemp = endTime + (24 * 60 * 60 * 1000) - 1
                loadHourData(endTime, startTimeTemp, gasType)
            }
        } else if (action == 2) {
            // 后退
            if (hourData.isNotEmpty()) {
                val startTime = hourData.first().createTime
                if (startTime <= lastQueryTimes[0]) {
                    return
                }
                // Looks before the cached first reading and loads that reading's day.
                val data = dao.getLastDataByMacLimitTime(deviceMac, startTime - 1) ?: return
                val endTime = startOfDay(data.createTime)
                val startTimeTemp = endTime + (24 * 60 * 60 * 1000) - 1
                loadHourData(endTime, startTimeTemp, gasType)
            }
        }
    }

    /**
     * Builds five ticks centred on the range's average pressure, in units of a tenth of the stored
     * value, with equal spacing above and below.
     */
    private suspend fun loadBarometricScale(startTime: Long, endTime: Long, max: Int, min: Int): IntArray {
        val averageValue = dao.getAverageBarometricByTimeRange(deviceMac, startTime, endTime)
        // Without an average, a fixed scale of ±10 around 0 is used.
        if (averageValue == null) {
            // 没有数据
            return intArrayOf(10, 5, 0, -5, -10)
        }
        // Example: average 10132 gives scale 1013. A max of 10168 is |1016.8 − 1013| = 3.8 away
        // and a min of 10100 is 3 away, so ceil gives 4. That rounds up to 10, giving ticks 1023,
        // 1018, 1013, 1008, 1003.
        val scale = (averageValue / 10f).roundToInt()
        val i = abs(max / 10f - scale)
        val j = abs(min / 10f - scale)
        var maxDis = ceil(i.coerceAtLeast(j)).toInt()
        // Rounds the half-span up to a multiple of 10: 0 becomes 10, 4 becomes 10, and 20 stays
        // 20.
        if (maxDis == 0 || maxDis % 10 != 0) {
            maxDis = (maxDis / 10 + 1) * 10
        }
        return intArrayOf(scale + maxDis, scale + (maxDis / 2), scale, scale - (maxDis / 2), scale - maxDis)
    }

    /**
     * Averages temperature, humidity and heat index over the readings since the start of the
     * newest reading's day plus the value held in latestData. It posts the rounded means, with
     * null for any series that counted nothing.
     */
    suspend fun refreshRecentValue() {
        device ?: return
        var temperature = 0
        var humidity = 0
        var hot = 0

        var countTemperature = 0
        var countHumidity = 0
        var countHot = 0

        val latest = dao.getLastDataByMacLimitTime(deviceMac)
        if (latest != null) {
            val startTime = startOfDay(latest.createTime)
            val endTime = latest.createTime

            // recentData is reloaded only when its last reading is not the newest one;
            // refreshMaxMin reads and refills the same cache.
            if (recentData.isEmpty() || endTime != recentData.last().createTime) {
                val data = dao.queryDataByTimeRange(deviceMac, startTime, endTime)
                this.recentData.clear()
                this.recentData.addAll(data)
            }

            recentData.forEach { data ->
                val tempValue = TemperatureContract.getValueInt(data)
                // Humidity is taken raw from hum, while temperature and heat index go through
                // their contracts.
                val humValue = data.hum
                val hotValue = HotIndexGas.getValueInt(data)

                if (tempValue != null) {
                    temperature += tempValue
                    countTemperature++
                }
                if (humValue != null) {
                    humidity += humValue
                    countHumidity++
                }
                if (hotValue != null) {
                    hot += hotValue
                    countHot++
                }
            }
        }

        (latestData.value as DeviceData?)?.let { data ->
            val tempValue = TemperatureContract.getValueInt(data)
            if (tempValue != null) {
                temperature += tempValue
                countTemperature++
            }
            data.hum?.let { hum ->
                humidity += hum
                countHumidity++
            }
            val hotValue = HotIndexGas.getValueInt(data)
            if (hotValue != null) {
                hot += hotValue
                countHot++
            }
        }

        val tem = average(countTemperature, temperature)
        val hum = average(countHumidity, humidity)
        val hotIndex = average(countHot, hot)

        // Posts the temperature mean as a Float, together with the current temperature unit
        // setting.
        recentValue.postValue(RecentValueBean(tem?.toFloat(), KvStore.tempUnit, hum, hotIndex))
    }

    /**
     * Seeds each max and min with latestData's values, then widens them over today's readings. A
     * series that never gets a value stays null.
     */
    suspend fun refreshMaxMin() {
        device ?: return
        var tempMax: Int? = null
        var tempMin: Int? = null
        var humMax: Int? = null
        var humMin: Int? = null
        var hotMax: Int? = null
        var hotMin: Int? = null
        (latestData.value as DeviceData?)?.let {
            tempMax = TemperatureContract.getValueInt(it)
            tempMin = tempMax
            humMax = it.hum
            humMin = it.hum
            hotMax = HotIndexGas.getValueInt(it)
            hotMin = hotMax
        }

        val latest = dao.getLastDataByMacLimitTime(deviceMac)
        if (latest != null) {
            val startTime = startOfDay(latest.createTime)
            val endTime = latest.createTime

            if (recentData.isEmpty() || endTime != recentData.last().createTime) {
                val data = dao.queryDataByTimeRange(deviceMac, startTime, endTime)
                this.recentData.clear()
                this.recentData.addAll(data)
            }

            recentData.forEach { item ->
                val tempValue = TemperatureContract.getValueInt(item)
                val humValue = item.hum
                val hotValue = HotIndexGas.getValueInt(item)
                if (tempValue != null) {
                    // When the seed is null, ?: starts the range from this reading's value.
                    tempMax = tempMax?.coerceAtLeast(tempValue) ?: tempValue
                    tempMin = tempMin?.coerceAtMost(tempValue) ?: tempValue
                }
                if (humValue != null) {
                    humMax = humMax?.coerceAtLeast(humValue) ?: humValue
                    humMin = humMin?.coerceAtMost(humValue) ?: humValue
                }
                if (hotValue != null) {
                    hotMax = hotMax?.coerceAtLeast(hotValue) ?: hotValue
                    hotMin = hotMin?.coerceAtMost(hotValue) ?: hotValue
                }
            }
        }
        // Posts all six bounds with the temperature unit, so the caller can display them without
        // converting.
        maxMin.postValue(
            MaxMinBean(
                tempMax,
                tempMin,
                KvStore.tempUnit,
                humMax,
                humMin,
                hotMax,
                hotMin
            )
        )
    }

    // The private lazy properties above already own the JVM names getDao/getLatestData/getPreviousData.
    @JvmName("daoValue")
    fun getDao() = dao

    /**
     * Exposes latestData under another JVM name; Kotlin callers still write getLatestData().
     */
    @JvmName("latestDataValue")
    fun getLatestData(): MutableLiveData<DeviceData> {
        return latestData
    }

    @JvmName("previousDataValue")
    fun getPreviousData(): MutableLiveData<DeviceData> {
        return previousData
    }

    val previousDataLive by lazy { MutableLiveData<DeviceData>() }

    companion object {

        /**
         * Rounds the mean to the nearest integer: a total of 71 over 3 readings gives 23.67, which
         * becomes 24. A count of zero gives null instead of dividing.
         */
        private fun average(size: Int, total: Int): Int? {
            return if (size == 0) null else (total / (size * 1F)).roundToInt()
        }

        /**
         * True only when the cache is non-empty and data is strictly newer than its last reading
         * yet on the same calendar day. The same reading, or one from another day, gives false.
         */
        private fun isSameTimeSlot(data: DeviceData, sourceData: ArrayList<DeviceData>): Boolean {
            if (sourceData.isNotEmpty()) {
                val lastTime = sourceData.last().createTime
                if (lastTime < data.createTime) {
                    if (startOfDay(lastTime) == startOfDay(data.createTime)) {
                        return true
                    }
                }
            }
            return false
        }
    }
}

/** Days in the month of [time]: the point count of a month's chart. */
private fun invertIndexOf(time: Long): Int = ResultUtils.getDaysInMonth(time)

/** Month of [time], 1..12. */
private fun monthOf(time: Long): Int = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.MONTH) + 1

private fun startOfDay(time: Long): Long = ResultUtils.startOfDay(time)

/**
 * Truncates to the day first, then moves to the 1st of that month.
 */
private fun startOfMonth(time: Long): Long = Calendar.getInstance().apply {
    timeInMillis = ResultUtils.startOfDay(time)
    set(Calendar.DAY_OF_MONTH, 1)
}.timeInMillis

/**
 * Calendar.add rolls over the year, so a December time gives January 1st of the next year.
 */
private fun startOfNextMonth(time: Long): Long = Calendar.getInstance().apply {
    timeInMillis = startOfMonth(time)
    add(Calendar.MONTH, 1)
}.timeInMillis

/**
 * January 1st of the given time's year, built on startOfMonth so the time of day is already
 * midnight.
 */
private fun startOfYear(time: Long): Long = Calendar.getInstance().apply {
    timeInMillis = startOfMonth(time)
    set(Calendar.MONTH, Calendar.JANUARY)
}.timeInMillis

/**
 * January 1st of the following year; the first millisecond before it closes a year's query range.
 */
private fun startOfNextYear(time: Long): Long = Calendar.getInstance().apply {
    timeInMillis = startOfYear(time)
    add(Calendar.YEAR, 1)
}.timeInMillis
