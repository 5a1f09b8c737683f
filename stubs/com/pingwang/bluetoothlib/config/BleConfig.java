// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): the AILink service and its characteristic.
package com.pingwang.bluetoothlib.config;

import java.util.UUID;

public final class BleConfig {
    /** Service every detector advertises and serves. */
    public static final UUID UUID_SERVER_AILINK = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    /** Characteristic the app writes to; the detector notifies on it too. */
    public static final UUID UUID_WRITE_AILINK = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");

    private BleConfig() {
    }
}
