// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): one connected device.
package com.pingwang.bluetoothlib.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.pingwang.bluetoothlib.bean.BleValueBean;
import com.pingwang.bluetoothlib.config.BleConfig;
import com.pingwang.bluetoothlib.listener.OnBleMtuListener;
import com.pingwang.bluetoothlib.listener.OnBleOtherDataListener;
import com.pingwang.bluetoothlib.listener.OnBleVersionListener;
import com.pingwang.bluetoothlib.listener.OnCharacteristicListener;
import com.pingwang.bluetoothlib.utils.BleLog;
import com.pingwang.bluetoothlib.utils.BleStrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of one link. The other side (the simulated detector) implements transmit and agreeMtu
 * and answers through notifyData; every callback to the app is posted to the main looper.
 */
public abstract class BleDevice {
    private final BleValueBean bean;
    private final String version;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseBleDeviceData> data = new ArrayList<>();
    private OnBleVersionListener versionListener;
    private OnBleOtherDataListener otherDataListener;
    private OnBleMtuListener mtuListener;
    private OnCharacteristicListener characteristicListener;
    private boolean closed;

    protected BleDevice(BleValueBean bean, String version) {
        this.bean = bean;
        this.version = version;
    }

    public String getMac() {
        return bean.getMac();
    }

    public BleValueBean getBleValueBean() {
        return bean;
    }

    /** BLE module version, read while connecting. */
    public String getVersion() {
        return version;
    }

    public void setOnBleVersionListener(OnBleVersionListener listener) {
        versionListener = listener;
    }

    public void setOnBleOtherDataListener(OnBleOtherDataListener listener) {
        otherDataListener = listener;
    }

    public void setOnBleMtuListener(OnBleMtuListener listener) {
        mtuListener = listener;
    }

    public void setOnCharacteristicListener(OnCharacteristicListener listener) {
        characteristicListener = listener;
    }

    /** Asks for an MTU; the one agreed with the device goes to the MTU listener. */
    public void setMtu(int mtu) {
        handler.post(() -> {
            if (closed) {
                return;
            }
            int agreed = agreeMtu(mtu);
            if (mtuListener != null) {
                mtuListener.OnMtu(agreed);
            }
        });
    }

    /** The simulated link has no connection interval to change. */
    public void setConnectPriority(int priority) {
    }

    /** Queued behind earlier writes. */
    public void sendData(SendDataBean bean) {
        handler.post(() -> write(bean.hex));
    }

    /** Written at once. */
    public void sendDataNow(SendDataBean bean) {
        write(bean.hex);
    }

    void bind(BaseBleDeviceData deviceData) {
        data.add(deviceData);
    }

    private void write(byte[] frame) {
        if (closed) {
            return;
        }
        BleLog.i("BleDevice", getMac() + " write " + BleStrUtils.byte2HexStr(frame));
        handler.post(() -> {
            if (!closed && characteristicListener != null) {
                characteristicListener.onCharacteristicWriteOK(characteristic(frame));
            }
        });
        transmit(frame);
    }

    private static BluetoothGattCharacteristic characteristic(byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(BleConfig.UUID_WRITE_AILINK,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.setValue(value);
        return characteristic;
    }

    /** The device receives a written frame. */
    protected abstract void transmit(byte[] frame);

    /** The MTU the device agrees to. */
    protected abstract int agreeMtu(int mtu);

    /**
     * The device notifies a frame: the characteristic listener sees it raw; an A7 frame's payload goes to
     * every BaseBleDeviceData of this device, anything else to the other-data listener.
     */
    protected final void notifyData(byte[] frame) {
        handler.post(() -> {
            if (closed) {
                return;
            }
            BleLog.i("BleDevice", getMac() + " notify " + BleStrUtils.byte2HexStr(frame));
            if (characteristicListener != null) {
                characteristicListener.onCharacteristicChanged(characteristic(frame));
            }
            byte[] payload = AiLinkBleCheckUtil.payloadOf(frame);
            if (payload != null) {
                for (BaseBleDeviceData deviceData : new ArrayList<>(data)) {
                    deviceData.onNotifyData(BleConfig.UUID_WRITE_AILINK.toString(), payload, AiLinkBleCheckUtil.typeOf(frame));
                }
            } else if (otherDataListener != null) {
                otherDataListener.onNotifyOtherData(frame);
            }
        });
    }

    /** The handshake succeeded: the device's data classes hear of it, then the version listener gets the version. */
    protected final void handshake() {
        handler.post(() -> {
            if (closed) {
                return;
            }
            for (BaseBleDeviceData deviceData : new ArrayList<>(data)) {
                deviceData.onHandshake(true);
            }
            if (versionListener != null) {
                versionListener.onBmVersion(version);
            }
        });
    }

    /** The link is gone: nothing more is written or delivered. */
    protected final void close() {
        closed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** The payload of an A7 frame, or null when the frame is not one. */
    protected static byte[] mcuPayload(byte[] frame) {
        return AiLinkBleCheckUtil.payloadOf(frame);
    }
}
