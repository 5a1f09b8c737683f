/*
 * Checks each notification frame from the device and turns it into OTA callbacks on the receiver.
 * parseData rejects malformed frames through onDataIgnore. It then dispatches on the type byte to
 * start, progress or end, and each of these reads its fields at fixed offsets.
 */
package app.ota

import android.util.Log
import com.pingwang.bluetoothlib.device.AiLinkBleCheckUtil
import com.dorvemex.gasdetector.ota.fabisense.OnDataReceiver

class A5DataParser(val receiver: OnDataReceiver) {

    fun parseData(data: ByteArray) {
        if (checkDataError(data)) {
            receiver.onDataIgnore(data)
            return
        }
        // byte 3 is the frame type: 1 start, 2 data part, 3 completed
        when (data[3].toInt() and 0xff) {
            1 -> start(data)
            2 -> progress(data)
            3 -> end(data)
        }
    }

    private fun checkDataError(data: ByteArray): Boolean {
        if (data.size <= 5) {
            Log.e("ParseA5Data", "checkDataError : 校验数据长度过小")
            return true
        }
        if (0xA5 != data[0].toInt() and 0xff) {
            Log.e("ParseA5Data", "checkDataError : 包头错误")
            return true
        }
        // Bytes 1 and 2 hold a big-endian length that must equal the frame size minus 5, so a
        // 12-byte frame needs 0x00 0x07.
        var dataLen = (data[1].toInt() and 0xff shl 8) or (data[2].toInt() and 0xff)
        if (dataLen != data.size - 5) {
            Log.e("ParseA5Data", "checkDataError : 数据长度错误")
            return true
        }
        dataLen = (data[data.size - 2].toInt() and 0xff shl 8) or (data[data.size - 1].toInt() and 0xff)
        //校验和判断
        val sums = ByteArray(data.size - 3)
        // The CRC16 covers every byte after the 0xA5 header except the two trailing checksum
        // bytes, which are read big-endian.
        System.arraycopy(data, 1, sums, 0, sums.size)
        val calSum: Int = AiLinkBleCheckUtil.getCrc16(sums)
        if (dataLen != calSum) {
            Log.e("ParseA5Data", "checkDataError : 校验和判断, dataSum : $dataLen, calSum: $calSum")
            return true
        }
        return false
    }

    private fun start(data: ByteArray) {
        // A frame that is too short or whose byte 4 is not 1 is dropped with no callback.
        if (data.size >= 12 && data[4].toInt() == 1) {
            receiver.onOtaStart(data[9].toInt())
        }
    }

    private fun progress(data: ByteArray) {
        if (data.size >= 12 && data[4].toInt() == 1) {
            // Bytes 5-6 and 7-8 hold the current and total part numbers as big-endian pairs, and
            // byte 9 holds the status.
            receiver.onProgress(
                (data[5].toInt() and 0xff shl 8) + (data[6].toInt() and 0xff),
                (data[7].toInt() and 0xff shl 8) + (data[8].toInt() and 0xff),
                data[9].toInt()
            )
        }
    }

    private fun end(data: ByteArray) {
        if (data.size >= 8 && data[4].toInt() == 1) {
            receiver.onOtaCompleted(data[5].toInt())
        }
    }
}
