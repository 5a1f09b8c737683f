// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): raw characteristic traffic of one device.
package com.pingwang.bluetoothlib.listener;

import android.bluetooth.BluetoothGattCharacteristic;

public interface OnCharacteristicListener {
    /** Every notification, framed or not, with the bytes as the characteristic's value. */
    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);

    /** After each write reached the device. */
    default void onCharacteristicWriteOK(BluetoothGattCharacteristic characteristic) {
    }
}
