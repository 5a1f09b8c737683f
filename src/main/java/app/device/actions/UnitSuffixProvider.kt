/*
 * Returns the altitude unit suffix with a leading space: " ft" when altitudeUnit is 1, otherwise "
 * m".
 */
package app.device.actions

import app.device2.DorveMexKvStore as SettingsStore

object UnitSuffixProvider : () -> String {

    override fun invoke(): String {
        return " " + if (1 == SettingsStore.altitudeUnit) {
            "ft"
        } else {
            "m"
        }
    }
}
