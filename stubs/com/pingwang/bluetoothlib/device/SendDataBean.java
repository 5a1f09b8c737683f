// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): one write to a characteristic.
package com.pingwang.bluetoothlib.device;

import java.util.UUID;

public class SendDataBean {
    byte[] hex;
    final UUID uuid;
    /** Write type as the app passes it; the simulation writes every frame the same way. */
    final int type;
    final UUID uuidService;

    public SendDataBean(byte[] hex, UUID uuid, int type, UUID uuidService) {
        this.hex = hex;
        this.uuid = uuid;
        this.type = type;
        this.uuidService = uuidService;
    }
}
