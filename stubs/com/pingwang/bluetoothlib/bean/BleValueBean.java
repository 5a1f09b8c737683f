// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): one advertising device found by a scan.
package com.pingwang.bluetoothlib.bean;

public class BleValueBean {
    private final String mac;
    private final String name;
    private final int cid;
    private final int vid;
    private final int pid;

    /** Made by the scan (the simulated detectors), not by the app. */
    protected BleValueBean(String mac, String name, int cid, int vid, int pid) {
        this.mac = mac;
        this.name = name;
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getCid() {
        return cid;
    }

    public int getVid() {
        return vid;
    }

    public int getPid() {
        return pid;
    }
}
