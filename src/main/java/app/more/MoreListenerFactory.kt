/*
 * Maps a row index to the object that row needs. Indices 0, 1 and 2 give the length, pressure and
 * temperature pick listeners, each bound to the fragment.
 */
package app.more

import androidx.lifecycle.ViewModelProvider
import app.connection.ConnectionViewModel
import com.dorvemex.gasdetector.ui.more.MoreFragment

class MoreListenerFactory(
    private val fragment: MoreFragment,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (index) {
            0 -> LengthUnitPickListener(fragment)
            1 -> PressureUnitPickListener(fragment)
            2 -> TemperatureUnitPickListener(fragment)
            else -> ViewModelProvider(fragment).get(ConnectionViewModel::class.java)
        }
}
