package com.dorvemex.gasdetector.bean

import com.dorvemex.gasdetector.ui.widget.LineChartView

/**
 * 组装一条线所有相关的数据
 */
class OneLineDataBean(
    val dataList: ArrayList<LineChartView.LineDrawBean>?,
    val yCoordinatesArray: Array<String>,
    val maxValue: Float,
    val minValue: Float,
    val selectIndex: Int,
)
