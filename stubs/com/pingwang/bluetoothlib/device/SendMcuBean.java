// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): a write of one MCU payload in an A7 frame.
package com.pingwang.bluetoothlib.device;

import com.pingwang.bluetoothlib.config.BleConfig;

public class SendMcuBean extends SendDataBean {
    public SendMcuBean() {
        super(new byte[0], BleConfig.UUID_WRITE_AILINK, 1, BleConfig.UUID_SERVER_AILINK);
    }

    /** Frames the payload for the device type (cid): see AiLinkBleCheckUtil.sendMcuDataFormat. */
    public void setHex(int type, byte[] payload) {
        hex = AiLinkBleCheckUtil.sendMcuDataFormat(type, payload);
    }
}
