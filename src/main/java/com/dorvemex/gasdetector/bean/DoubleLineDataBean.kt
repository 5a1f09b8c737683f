package com.dorvemex.gasdetector.bean

import com.dorvemex.gasdetector.ui.widget.LineDoubleChartView

/*  双线图表数据
 * */
class DoubleLineDataBean(
    val dataList: ArrayList<LineDoubleChartView.LineDrawBean>?,
    val yCoordinatesArray: Array<String>,
    val maxValue: Float,
    val minValue: Float,
    val monthDay: Int = 30,
    val isSingleLine: Boolean = false,  //  是否只画一条线.
    )
