// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): SDK-wide set-up.
package com.pingwang.bluetoothlib;

import android.content.Context;

public final class AILinkSDK {
    private static final AILinkSDK INSTANCE = new AILinkSDK();

    private AILinkSDK() {
    }

    public static AILinkSDK getInstance() {
        return INSTANCE;
    }

    /** The simulated SDK has nothing to set up beyond AILinkBleManager.init. */
    public void init(Context context) {
    }
}
