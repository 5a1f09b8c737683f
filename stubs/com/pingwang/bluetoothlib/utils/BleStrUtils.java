// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): hex text of frames for logs.
package com.pingwang.bluetoothlib.utils;

public final class BleStrUtils {
    private BleStrUtils() {
    }

    /** "A7 00 7F 01 01 80 7A": upper-case hex, one space between bytes; "" for null. */
    public static String byte2HexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
