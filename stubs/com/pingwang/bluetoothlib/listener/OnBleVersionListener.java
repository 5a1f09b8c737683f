// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): BLE module version read after the handshake.
package com.pingwang.bluetoothlib.listener;

public interface OnBleVersionListener {
    void onBmVersion(String version);
}
