// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): scanning and connecting to the simulated detectors.
package com.pingwang.bluetoothlib;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.pingwang.bluetoothlib.bean.BleValueBean;
import com.pingwang.bluetoothlib.config.BleConfig;
import com.pingwang.bluetoothlib.device.BleDevice;
import com.pingwang.bluetoothlib.listener.OnCallbackBle;
import com.pingwang.bluetoothlib.utils.BleLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Finds and connects the detectors in SimulatedDetectors. Every OnCallbackBle call arrives on the main looper.
 * A scan reports each detector in range that is not connected every ADVERTISE_INTERVAL_MS until its time is up.
 * A connect reports onConnecting, then after CONNECT_MS onServicesDiscovered (getBleDevice gives the link from
 * then on) followed by the handshake, or, when the detector is absent, onDisConnected(mac, 133) after
 * CONNECT_TIMEOUT_MS. Bluetooth switched off (BluetoothAdapter.ACTION_STATE_CHANGED) ends the scan, disconnects
 * everything with code -1 and calls bleClose; switched on calls bleOpen.
 */
public final class AILinkBleManager {
    static final long ADVERTISE_INTERVAL_MS = 1000;
    static final long CONNECT_MS = 300;
    static final long CONNECT_TIMEOUT_MS = 10_000;

    public interface OnInitListener {
        void onInitSuccess();
    }

    private static final AILinkBleManager INSTANCE = new AILinkBleManager();

    private final List<OnCallbackBle> callbacks = new ArrayList<>();
    private final Map<String, SimulatedDetector.Link> links = new LinkedHashMap<>();
    private final Set<String> connecting = new LinkedHashSet<>();
    private Handler handler;
    private Context context;
    private List<UUID> scanFilter = new ArrayList<>();
    private final Runnable advertise = this::advertise;
    private final Runnable scanTimeOut = () -> {
        handler().removeCallbacks(this.advertise);
        each(OnCallbackBle::onScanTimeOut);
    };
    private final BroadcastReceiver bluetoothState = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                each(OnCallbackBle::bleOpen);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                handler().removeCallbacks(advertise);
                handler().removeCallbacks(scanTimeOut);
                List<String> macs = new ArrayList<>(links.keySet());
                macs.addAll(connecting);
                for (String mac : macs) {
                    drop(mac, -1);
                }
                handler().post(() -> each(OnCallbackBle::bleClose));
            }
        }
    };

    private AILinkBleManager() {
    }

    public static AILinkBleManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, OnInitListener listener) {
        Context app = context.getApplicationContext();
        if (this.context != app) {
            this.context = app;
            app.registerReceiver(bluetoothState, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    public boolean isInitOk() {
        return context != null;
    }

    public void setOnCallbackBle(OnCallbackBle callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeOnCallbackBle(OnCallbackBle callback) {
        callbacks.remove(callback);
    }

    public void startScan(long timeOut, UUID uuid) {
        startScan(timeOut, new UUID[]{uuid});
    }

    /** A new scan replaces a running one. */
    public void startScan(long timeOut, UUID[] uuids) {
        handler().removeCallbacks(advertise);
        handler().removeCallbacks(scanTimeOut);
        scanFilter = Arrays.asList(uuids);
        handler().post(advertise);
        handler().postDelayed(scanTimeOut, timeOut);
    }

    private void advertise() {
        if (scanFilter.contains(BleConfig.UUID_SERVER_AILINK)) {
            for (SimulatedDetector detector : SimulatedDetectors.all()) {
                String mac = detector.getMac();
                if (detector.isInRange() && !links.containsKey(mac) && !connecting.contains(mac)) {
                    each(callback -> callback.onScanning(detector.advertisement()));
                }
            }
        }
        handler().postDelayed(advertise, ADVERTISE_INTERVAL_MS);
    }

    public void connectDevice(BleValueBean bean) {
        connectDevice(bean.getMac());
    }

    /** Ignored while the MAC is connected or being connected. */
    public void connectDevice(String mac) {
        if (links.containsKey(mac) || !connecting.add(mac)) {
            return;
        }
        BleLog.i("AILinkBleManager", "connect " + mac);
        handler().post(() -> each(callback -> callback.onConnecting(mac)));
        handler().postDelayed(() -> {
            if (!connecting.contains(mac)) {
                return;
            }
            SimulatedDetector detector = SimulatedDetectors.get(mac);
            if (detector == null || !detector.isInRange()) {
                handler().postDelayed(() -> {
                    if (connecting.remove(mac)) {
                        each(callback -> callback.onDisConnected(mac, 133));
                    }
                }, CONNECT_TIMEOUT_MS - CONNECT_MS);
                return;
            }
            connecting.remove(mac);
            SimulatedDetector.Link link = detector.open();
            links.put(mac, link);
            each(callback -> callback.onServicesDiscovered(mac));
            if (links.get(mac) == link) { // a callback may have disconnected already: that link ends unused
                detector.opened();
            }
        }, CONNECT_MS);
    }

    /** The connected device, or null. */
    public BleDevice getBleDevice(String mac) {
        return links.get(mac);
    }

    public void disconnect(String mac) {
        drop(mac, 0);
    }

    public void disconnectAll() {
        List<String> macs = new ArrayList<>(links.keySet());
        macs.addAll(connecting);
        for (String mac : macs) {
            drop(mac, 0);
        }
    }

    /** Ends a link or a connect in progress and reports onDisConnected(mac, code). */
    void drop(String mac, int code) {
        boolean wasConnecting = connecting.remove(mac);
        SimulatedDetector.Link link = links.remove(mac);
        if (link == null && !wasConnecting) {
            return;
        }
        if (link != null) {
            link.detector().closed();
        }
        BleLog.i("AILinkBleManager", "disconnected " + mac + " code " + code);
        handler().post(() -> each(callback -> callback.onDisConnected(mac, code)));
    }

    /** Forgets callbacks, links and scans without reporting anything (SimulatedDetectors.reset). */
    void reset() {
        for (SimulatedDetector.Link link : links.values()) {
            link.detector().closed();
        }
        links.clear();
        connecting.clear();
        callbacks.clear();
        handler().removeCallbacksAndMessages(null);
    }

    private void each(Consumer<OnCallbackBle> call) {
        for (OnCallbackBle callback : new ArrayList<>(callbacks)) {
            call.accept(callback);
        }
    }

    private Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
