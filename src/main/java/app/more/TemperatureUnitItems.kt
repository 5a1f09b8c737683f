/*
 * Builds a new two-item temperature list on each call. Value 0 uses a fixed escaped symbol, and
 * value 1 takes its label from TemperatureContract.unitSymbol(1).
 */
package app.more

import app.gas.indicator.TemperatureContract
import com.dorvemex.gasdetector.bean.SettingItemBean

object TemperatureUnitItems : () -> List<SettingItemBean> {
    override fun invoke(): List<SettingItemBean> {
        val sym = TemperatureContract.unitSymbol(1)
        return arrayListOf(
            SettingItemBean(0, "\u2103"),
            SettingItemBean(1, sym),
        )
    }
}
