package ble.gasdetector

/**
 * The detector's temperature/humidity compensation zones. Zones are 1-based; levels[0] is the default zone.
 * A compensation command (0x18/0x19) carries one (register, value) pair per zone, the register being the zone.
 */
object CompensationLevels {
    @JvmField
    val levels: Array<Int> = arrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)

    @JvmField
    val payload1: Array<Int> = levels
}
