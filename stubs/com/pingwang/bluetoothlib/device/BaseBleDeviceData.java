// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): base of the app's per-device protocol class.
package com.pingwang.bluetoothlib.device;

/** Receives the MCU payloads (A7 frames unwrapped) and the handshake of the device it is made for. */
public abstract class BaseBleDeviceData {
    public BaseBleDeviceData(BleDevice device) {
        device.bind(this);
    }

    /** uuid: the characteristic, data: the payload, type: the cid the frame carries. */
    public abstract void onNotifyData(String uuid, byte[] data, int type);

    public void onHandshake(boolean success) {
    }
}
