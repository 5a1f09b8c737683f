// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): connection callback.
package com.pingwang.bluetoothlib.listener;

public interface OnCallback {
    default void onServicesDiscovered(String mac) {
    }
}
