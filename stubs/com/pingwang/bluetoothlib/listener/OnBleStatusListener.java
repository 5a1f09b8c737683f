// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): Bluetooth switched on or off.
package com.pingwang.bluetoothlib.listener;

public interface OnBleStatusListener {
    default void bleOpen() {
    }

    default void bleClose() {
    }
}
