package com.dorvemex.gasdetector.bean

/**
 * All fields are vals; changing any status requires building a new instance.
 */
class WeatherTipsInfo(
    val hPa24hStatus: Int,   //-1: 下降 1：正常 2：升高
    val hPa48hStatus: Int,   //-1: 下降 1：正常 2：升高
    val abnormalWeatherStatus: Int,
    val altitudeSicknessStatus: Int,
    val hPaVaryValue: Float,
    val altitude: Int
)
