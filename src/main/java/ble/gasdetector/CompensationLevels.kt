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

    /**
     * The two set commands of a compensation table (code 24 temperature, 25 humidity): zones 1-6 and 7-10,
     * (register, value) pairs, value sign-magnitude with the sign at 0x80.
     */
    @JvmStatic
    fun buildPayloads(code: Int, data: IntArray): ArrayList<ByteArray> {
        val payloads = ArrayList<ByteArray>()

        val first = ByteArray(14)

        first[0] = code.toByte()

        first[1] = 1

        val registers: Array<Int> = payload1

        for (pos in 2..13 step 2) {
            val index = (pos - 2) / 2
            first[pos] = registers[index].toByte()
            first[pos + 1] = (if (data[index] < 0)
                Math.abs(data[index]) and 127 or 128
            else
                data[index]).toByte()
        }

        payloads.add(first)
        val second = ByteArray(10)
        second[0] = code.toByte()

        second[1] = 1
        for (pos in 2..9 step 2) {
            val index = (pos - 2) / 2 + 6
            second[pos] = registers[index].toByte()
            second[pos + 1] = (if (data[index] < 0)
                Math.abs(data[index]) and 127 or 128
            else
                data[index]).toByte()
        }
        payloads.add(second)

        return payloads
    }
}
