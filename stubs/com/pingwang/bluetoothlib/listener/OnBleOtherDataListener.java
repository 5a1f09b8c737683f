// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): notifications that are not A7 frames.
package com.pingwang.bluetoothlib.listener;

public interface OnBleOtherDataListener {
    void onNotifyOtherData(byte[] data);
}
