package app.ota

import com.pingwang.bluetoothlib.device.AiLinkBleCheckUtil

/**
 * The app's OTA frames (A5DataParser reads the detector's answers in the same layout): A5, length
 * u16 (frame size - 5), type, direction 0 (app to detector), fields, CRC16 u16 over the bytes from
 * the length to the last field. Type 1 start: firmware size u32. Type 2 part: part u16 (from 1),
 * total u16, data. Type 3 end: no fields.
 */
class FrameBuilder {
    fun otaStart(size: Int): ByteArray =
        frame(1, byteArrayOf((size shr 24).toByte(), (size shr 16).toByte(), (size shr 8).toByte(), size.toByte()))

    fun otaData(part: Int, total: Int, chunk: ByteArray): ByteArray =
        frame(2, byteArrayOf((part shr 8).toByte(), part.toByte(), (total shr 8).toByte(), total.toByte()) + chunk)

    fun otaEnd(): ByteArray = frame(3, byteArrayOf())

    private fun frame(type: Int, fields: ByteArray): ByteArray {
        val frame = ByteArray(fields.size + 7)
        frame[0] = 0xA5.toByte()
        frame[1] = ((frame.size - 5) shr 8).toByte()
        frame[2] = (frame.size - 5).toByte()
        frame[3] = type.toByte()
        frame[4] = 0
        System.arraycopy(fields, 0, frame, 5, fields.size)
        val crc = AiLinkBleCheckUtil.getCrc16(frame.copyOfRange(1, frame.size - 2))
        frame[frame.size - 2] = (crc shr 8).toByte()
        frame[frame.size - 1] = crc.toByte()
        return frame
    }
}
