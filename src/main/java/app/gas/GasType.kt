package app.gas

import app.gas.indicator.BarometricGas
import app.gas.indicator.Co2Gas
import app.gas.indicator.CoGas
import app.gas.indicator.HotIndexGas
import app.gas.indicator.HumidityContract
import app.gas.indicator.TemperatureContract
import app.gas.indicator.UviContract
import com.dorvemex.gasdetector.gas.GasContract

/**
 * The gases and readings a detector can report. [code] is the number the screens pass around for
 * a gas (the "gasType" extra and argument, chart and table columns); [contract] names, formats and
 * rates its readings.
 */
enum class GasType(val code: Int, val contract: GasContract) {
    CO(0, CoGas),
    CO2(1, Co2Gas),
    TEMPERATURE(2, TemperatureContract),
    HUMIDITY(3, HumidityContract),
    HEAT_INDEX(4, HotIndexGas),
    UVI(5, UviContract),
    BAROMETRIC_PRESSURE(6, BarometricGas);

    companion object {
        /** The gas with this [code], or null when there is none. */
        @JvmStatic
        fun fromIndex(code: Int): GasType? = entries.firstOrNull { it.code == code }
    }
}
