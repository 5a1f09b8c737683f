// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): the detectors that exist for it.
package com.pingwang.bluetoothlib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The detectors that scans find and connects reach. Used on the main thread; what a detector sends to the app
 * arrives on the main looper.
 * <pre>
 * SimulatedDetector d = SimulatedDetectors.add("C0:00:00:00:01:24", "Neptune", 124, 1, 1);
 * d.setCo(35).setCo2(1200).setTemperature(23.4f).setHumidity(51).setUvi(3).setPressure(1008.6f); // null = no sensor
 * d.setBattery(80, false);
 * d.setMcuVersion("1.0.3").setBleVersion("2.1").setUpgradeVersion("1.0.4");
 * d.setReportInterval(2000);                 // also send readings every 2 s while connected (default: on change and query)
 * d.addRecord(System.currentTimeMillis() - 3_600_000L);   // history: present readings recorded an hour ago
 * d.setInRange(false);                       // gone from scans, link lost with code 8
 * d.setting(0x0D); d.tempCompensation(3); d.language(); d.firmware(); d.recordCount(); d.isConnected();
 * d.setSetting(0x0D, (byte) 80);             // changed on the detector itself
 * SimulatedDetectors.remove("C0:00:00:00:01:24");
 * SimulatedDetectors.reset();                // no detectors; the SDK forgets callbacks, links and scans (between tests)
 * </pre>
 * A new detector measures what its product (cid 127, 134, 111, 124) measures, with everyday readings; it keeps
 * recording them every recording interval. SimulatedDetector describes the frames it answers with.
 */
public final class SimulatedDetectors {
    private static final Map<String, SimulatedDetector> detectors = new LinkedHashMap<>();

    private SimulatedDetectors() {
    }

    /** A detector in range; one with the same MAC is removed first. */
    public static SimulatedDetector add(String mac, String name, int cid, int vid, int pid) {
        remove(mac);
        SimulatedDetector detector = new SimulatedDetector(mac, name, cid, vid, pid);
        detectors.put(mac, detector);
        return detector;
    }

    public static SimulatedDetector get(String mac) {
        return detectors.get(mac);
    }

    public static List<SimulatedDetector> all() {
        return new ArrayList<>(detectors.values());
    }

    /** Gone: a link to it drops with code 8. */
    public static void remove(String mac) {
        SimulatedDetector detector = detectors.remove(mac);
        if (detector != null) {
            detector.setInRange(false);
        }
    }

    public static void reset() {
        detectors.clear();
        AILinkBleManager.getInstance().reset();
    }
}
