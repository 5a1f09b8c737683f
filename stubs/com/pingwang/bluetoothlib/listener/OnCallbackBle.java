// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): scan, connection and adapter callbacks.
package com.pingwang.bluetoothlib.listener;

import com.pingwang.bluetoothlib.bean.BleValueBean;

/**
 * Registered with AILinkBleManager.setOnCallbackBle; every call arrives on the main looper.
 * Disconnect codes: 0 disconnected by the app, -1 Bluetooth switched off, 8 link lost (detector gone,
 * out of range or rebooting), 133 connect failed (detector not found).
 */
public interface OnCallbackBle {
    default void onScanning(BleValueBean bean) {
    }

    default void onScanTimeOut() {
    }

    default void onScanErr(int errCode, long scanNum) {
    }

    default void onConnecting(String mac) {
    }

    default void onDisConnected(String mac, int code) {
    }

    default void onServicesDiscovered(String mac) {
    }

    default void bleOpen() {
    }

    default void bleClose() {
    }
}
