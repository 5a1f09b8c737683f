package app

import app.gas.GasType
import app.util.ResultUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** Rules of the types the screens share. */
@RunWith(RobolectricTestRunner::class)
class SharedTypesTest {

    /** The date pickers' (year, month 1..12, day) and stored times meet on local days. */
    @Test
    fun pickedDatesAndStoredTimesMeetOnLocalDays() {
        val time = ResultUtils.toMillis(2024, 2, 29, 13, 45, 10)
        assertEquals(Triple(2024, 2, 29), ResultUtils.toYearMonthDay(time))
        // a picked day equals the start of the day of any time in it (AllData reloads only on another day)
        assertEquals(ResultUtils.toMillis(2024, 2, 29), ResultUtils.startOfDay(time))
        assertEquals("2024-02-29", ResultUtils.formatDate(29, 2, 2024, Locale.US))
    }

    /** The "gasType" extra and argument carry GasType.code; an unknown code has no gas. */
    @Test
    fun gasTypesAreFoundByTheirCode() {
        for (type in GasType.entries) assertEquals(type, GasType.fromIndex(type.code))
        assertNull(GasType.fromIndex(99))
    }
}
