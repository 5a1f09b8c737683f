// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): MTU agreed after BleDevice.setMtu.
package com.pingwang.bluetoothlib.listener;

public interface OnBleMtuListener {
    void OnMtu(int mtu);
}
