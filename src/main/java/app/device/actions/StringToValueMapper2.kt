/*
 * Maps a string to a new CompensationViewModel; TempHumFactory passes this mapper to
 * MacViewModelFactory.
 */
package app.device.actions

import app.device.CompensationViewModel

object StringToValueMapper2 : (String) -> Any {

    override fun invoke(v: String): Any {
        return CompensationViewModel(v)
    }
}
