/*
 * Checks the level lookups and unit conversions of the gas contracts directly, with no views
 * involved. getStatus maps a value to a level index through the given bounds, and the formatting
 * calls read tempUnit and baroUnit from the settings store at the time of the call.
 */
package app.gas

import app.device2.DorveMexKvStore
import app.gas.indicator.BarometricGas
import app.gas.indicator.Co2Gas
import app.gas.indicator.HotIndexGas
import app.gas.indicator.TemperatureContract
import com.dorvemex.libdatabase.entity.DeviceData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The level bounds and unit conversions the dashboard cards and the detail pages rest on. */
@RunWith(RobolectricTestRunner::class)
class GasContractsTest {

    @Test
    fun levelBoundsAreInclusiveButTheLowestTemperatureBand() {
        // A value equal to a CO2 bound stays in the lower level: 1000 gives 0 and 1001 gives 1.
        val co2 = Co2Gas.thresholds
        assertEquals(0, GasType.CO2.contract.getStatus(1000f, co2))
        assertEquals(1, GasType.CO2.contract.getStatus(1001f, co2))
        assertEquals(2, GasType.CO2.contract.getStatus(2001f, co2))
        // The lowest Celsius band is exclusive at its top: 14.9 gives 0 but 15 already gives 1.
        val c = TemperatureContract.celsiusSections
        assertEquals(0, TemperatureContract.getStatus(14.9f, c))
        assertEquals(1, TemperatureContract.getStatus(15f, c))
        assertEquals(3, TemperatureContract.getStatus(32.1f, c))
    }

    @Test
    fun readingsFollowTheUnitSettings() {
        DorveMexKvStore.tempUnit = 0
        // The reading was taken in Fahrenheit and the setting is Celsius, so 77 is shown as (77 −
        // 32) × 5 / 9 = 25.
        val fahrenheitReading = DeviceData(hotIndex = 77, tempUnit = 1)
        assertEquals("25", HotIndexGas.getShowValue(fahrenheitReading))
        DorveMexKvStore.tempUnit = 1
        assertEquals("℉", TemperatureContract.getUnit())

        DorveMexKvStore.baroUnit = 0
        // With baroUnit 0 the value is truncated to a whole number (1013.7 gives 1013); with
        // baroUnit 1 it is converted to inHg with two decimals (1013 gives 29.91).
        assertEquals("1013", BarometricGas.formatPressure(1013.7f))
        DorveMexKvStore.baroUnit = 1
        assertEquals("29.91", BarometricGas.formatPressure(1013f))
        assertEquals("inHg", BarometricGas.getUnit())
    }
}
