// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): A7 frames and the CRC of A5 frames.
package com.pingwang.bluetoothlib.device;

public final class AiLinkBleCheckUtil {
    private AiLinkBleCheckUtil() {
    }

    /**
     * The A7 frame that carries an MCU payload: A7, type (cid) high, low, payload length, payload,
     * sum, 7A. The sum is the low byte of the sum of the type, length and payload bytes.
     */
    public static byte[] sendMcuDataFormat(int type, byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xA7;
        frame[1] = (byte) (type >> 8);
        frame[2] = (byte) type;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 2] = sum(frame, 1, frame.length - 2);
        frame[frame.length - 1] = (byte) 0x7A;
        return frame;
    }

    /** The payload of a well-formed A7 frame, or null. */
    static byte[] payloadOf(byte[] frame) {
        if (frame == null || frame.length < 6 || (frame[0] & 0xFF) != 0xA7 || (frame[frame.length - 1] & 0xFF) != 0x7A
                || (frame[3] & 0xFF) != frame.length - 6 || frame[frame.length - 2] != sum(frame, 1, frame.length - 2)) {
            return null;
        }
        byte[] payload = new byte[frame.length - 6];
        System.arraycopy(frame, 4, payload, 0, payload.length);
        return payload;
    }

    /** The type (cid) of an A7 frame. */
    static int typeOf(byte[] frame) {
        return (frame[1] & 0xFF) << 8 | frame[2] & 0xFF;
    }

    private static byte sum(byte[] data, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }

    /** CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) over all bytes. */
    public static int getCrc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
