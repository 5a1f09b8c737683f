// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): one simulated detector behind it.
package com.pingwang.bluetoothlib;

import android.os.Handler;
import android.os.Looper;

import com.pingwang.bluetoothlib.bean.BleValueBean;
import com.pingwang.bluetoothlib.device.AiLinkBleCheckUtil;
import com.pingwang.bluetoothlib.device.BleDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A detector: readings, battery, versions, the settings the app has sent, recorded history and an OTA receiver.
 * Every answer is computed from this state. Made by SimulatedDetectors.add; see there for the API.
 *
 * <p>MCU payloads travel in A7 frames (AiLinkBleCheckUtil.sendMcuDataFormat). The app sends [cmd, 1, args]
 * to set, [cmd] or [cmd, 0] to query (GasDetectorDevice.sendRaw and its callers). The detector answers
 * [cmd, args] with the args laid out as in the app's set payload. Two-byte values are big-endian; signed
 * values are sign-magnitude with the sign in the top bit (as GasDetectorDevice.sendValueCommand /
 * sendFloatCommand and ProfileInstallerHelper.buildPayloads write them).
 * <pre>
 * settings   0x02 co2 alarm low,high (u16,u16)  0x03 co2 interval  0x04 co2 function 0=on/1=off
 *            0x05 co alarm low,high (u16,u16)   0x09 recording interval (min)  0x0A temp unit  0x0B baro unit
 *            0x0D lightness  0x0E co sound 0=on  0x11 screen off s (u16)  0x12 power off h  0x1B co2 sound 0=on
 *            0x1E altitude unit  0x22 fishing hPa 24h,48h  0x23 abnormal weather hours, hPa*10 (s16)
 *            0x24 hypoxia hPa (u16)  0x25 pressure tendency hours  0x26 key sound 0=on
 *            set and query both answer [cmd, stored args]
 * 0x01       query: [0x01, reading block]; also sent when a reading changes and every report interval
 * reading block (14 bytes): temp unit, baro unit, co u16 ppm (FFFF none), co2 u16 ppm (FFFF none, 7FFF function
 *            off), temp s16 0.01 °C (FFFF none), hum % (FF none), uvi (FF none), heat index s16 0.01 °C (FFFF
 *            none), pressure u16 0.1 hPa (FFFF none); temp and hum carry the compensation of the temp's zone
 * 0x10       [0x10, unix s u32, weekday, tz] (no op byte) sets the clock: [0x10, device time s u32, weekday, tz]
 * 0x13       [0x13, since s u32] (no op byte): one [0x13, 1, n u16, total u16, time s u32, reading block] per
 *            record newer than since, then [0x13, 0, total u16]
 * 0x15       query: [0x15, charging 1/0, battery %]; also sent when the battery changes
 * 0x17       query: [0x17, MCU version in ASCII]
 * 0x18/0x19  temp/hum compensation by zone 1..10 (5 °C bands from -10 °C), value s8 (°C / %):
 *            [cmd, 1, (zone, value)...] sets, answer [cmd, (zone, value)...] of those set;
 *            [cmd, 0, 0] answers all zones as [cmd, zones 1-6] and [cmd, zones 7-10]; [cmd, 0, z] answers [cmd, z, value]
 * 0x1C       [0x1C, language] (no op byte) sets the language; no answer
 * 0x1F       altitude, m*100 as s32: [0x1F, 1, alt] calibrates to alt at the present pressure; set and query
 *            answer [0x1F, altitude]. Only with a pressure sensor.
 * 0x20       [0x20, 0]: clears the recorded history, answer [0x20, 0]
 * 0x27       query, only with a pressure sensor: [0x27, 24h, 48h, abnormal, hypoxia, hPa change*10 s16, altitude s32]
 *            24h/48h: -1 (sign-magnitude 0x81) fell by the 0x22 hPa or more, 2 rose by as much, else 1; hPa change
 *            over the 0x23 hours, abnormal 1 when it reaches the 0x23 hPa; hypoxia 1 below the 0x24 hPa
 * </pre>
 * The detector records its readings every recording interval (0x09) by its own clock (System.currentTimeMillis,
 * as the app's, moved by 0x10), also while not connected.
 *
 * <p>OTA frames (A5DataParser reads the answers): A5, len u16 (= frame size - 5), type, direction (0 app to
 * detector, 1 detector to app), fields, CRC16 u16 (AiLinkBleCheckUtil.getCrc16 over the bytes from len to the
 * last field). Type 1 start: fields firmware size u32, answer size u32, status. Type 2 part: fields part u16
 * (from 1), total u16, data; answer part, total, status (0 only for the next part in turn); a part frame longer
 * than the agreed MTU less 3 does not arrive whole and gets no answer. Type 3 end: no fields,
 * answer status (0 when all bytes of the announced size arrived). After a good end the detector keeps the image,
 * takes the upgrade version as its MCU version and reboots: the link drops with code 8 REBOOT_MS later.
 */
public final class SimulatedDetector {
    static final int MAX_MTU = 247;
    static final long REBOOT_MS = 1000;
    private final String mac;
    private final String name;
    private final int cid;
    private final int vid;
    private final int pid;
    private final boolean heatIndex;
    private boolean inRange = true;
    private Integer co;
    private Integer co2;
    private Float temperature;
    private Integer humidity;
    private Integer uvi;
    private Float pressure;
    private int battery = 100;
    private boolean charging;
    private String bleVersion = "1.0.0";
    private String mcuVersion = "1.0.0";
    private String upgradeVersion;
    private long reportIntervalMs;
    private final Map<Integer, byte[]> settings = new HashMap<>();
    private final int[] tempCompensation = new int[10];
    private final int[] humCompensation = new int[10];
    private int language;
    private long clockOffset;
    private final List<Record> records = new ArrayList<>();
    private long lastRecordTime;
    /** (device time ms, pressure 0.1 hPa) at each pressure change. */
    private final List<long[]> pressures = new ArrayList<>();
    private float altitudeRef = 0f;
    private float pressureRef = 1013.25f;
    private int otaSize;
    private int otaNext;
    /** A write carries at most this MTU less 3 bytes; 23 until the app asks for more. */
    private int agreedMtu = 23;
    private final ByteArrayOutputStream ota = new ByteArrayOutputStream();
    private byte[] firmware;
    private Link link;
    private Handler handler;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            link.send(concat(0x01, block()));
            handler.postDelayed(this, reportIntervalMs);
        }
    };

    /** What a detector measures follows the app's products: 127 CO, CO2, temp, hum; 134 also heat index;
     *  111 also UVI; 124 also pressure. Other cids measure nothing until readings are set. */
    SimulatedDetector(String mac, String name, int cid, int vid, int pid) {
        this.mac = mac;
        this.name = name;
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
        heatIndex = cid == 134 || cid == 111 || cid == 124;
        switch (cid) {
            case 124:
                pressure = 1013.2f;
            case 111:
                uvi = 2;
            case 134:
            case 127:
                co = 0;
                co2 = 450;
                temperature = 22.5f;
                humidity = 45;
        }
        // the settings' defaults are the app's (DeviceConfig)
        put(0x02, 0x03, 0xE8, 0x07, 0xD0);
        put(0x03, 15);
        put(0x04, 0);
        put(0x05, 0, 50, 0, 100);
        put(0x09, 15);
        put(0x0A, 0);
        put(0x0B, 0);
        put(0x0D, 10);
        put(0x0E, 0);
        put(0x11, 0, 30);
        put(0x12, 0);
        put(0x1B, 0);
        put(0x1E, 0);
        put(0x22, 7, 14);
        put(0x23, 3, 0x80, 30);
        put(0x24, 0x02, 0xEE);
        put(0x25, 3);
        put(0x26, 0);
        lastRecordTime = deviceTimeMillis();
        pressureChanged();
    }

    private void put(int cmd, int... args) {
        byte[] bytes = new byte[args.length];
        for (int i = 0; i < args.length; i++) {
            bytes[i] = (byte) args[i];
        }
        settings.put(cmd, bytes);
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

    /** ppm; null: no sensor. */
    public SimulatedDetector setCo(Integer co) {
        catchUp();
        this.co = co;
        readingsChanged();
        return this;
    }

    /** ppm; null: no sensor. */
    public SimulatedDetector setCo2(Integer co2) {
        catchUp();
        this.co2 = co2;
        readingsChanged();
        return this;
    }

    /** °C; null: no sensor. */
    public SimulatedDetector setTemperature(Float temperature) {
        catchUp();
        this.temperature = temperature;
        readingsChanged();
        return this;
    }

    /** %; null: no sensor. */
    public SimulatedDetector setHumidity(Integer humidity) {
        catchUp();
        this.humidity = humidity;
        readingsChanged();
        return this;
    }

    /** UV index; null: no sensor. */
    public SimulatedDetector setUvi(Integer uvi) {
        catchUp();
        this.uvi = uvi;
        readingsChanged();
        return this;
    }

    /** hPa; null: no sensor. */
    public SimulatedDetector setPressure(Float pressure) {
        catchUp();
        this.pressure = pressure;
        pressureChanged();
        readingsChanged();
        return this;
    }

    public SimulatedDetector setBattery(int percent, boolean charging) {
        battery = percent;
        this.charging = charging;
        if (link != null) {
            link.send((byte) 0x15, (byte) (charging ? 1 : 0), (byte) percent);
        }
        return this;
    }

    /** Reported from the next connection on. */
    public SimulatedDetector setBleVersion(String version) {
        bleVersion = version;
        return this;
    }

    public SimulatedDetector setMcuVersion(String version) {
        mcuVersion = version;
        return this;
    }

    /** The MCU version after a completed OTA; null keeps the version. */
    public SimulatedDetector setUpgradeVersion(String version) {
        upgradeVersion = version;
        return this;
    }

    /** Out of range: not found by scans, not connectable; a link drops with code 8. */
    public SimulatedDetector setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && link != null) {
            AILinkBleManager.getInstance().drop(mac, 8);
        }
        return this;
    }

    /** While connected, readings are also sent every interval; 0 (the default) sends them only when asked or changed. */
    public SimulatedDetector setReportInterval(long ms) {
        reportIntervalMs = ms;
        if (link != null) {
            handler.removeCallbacks(report);
            if (ms > 0) {
                handler.postDelayed(report, ms);
            }
        }
        return this;
    }

    /** Records the present readings as taken at timeMillis (device clock). */
    public SimulatedDetector addRecord(long timeMillis) {
        records.add(new Record(timeMillis / 1000, block()));
        records.sort((a, b) -> Long.compare(a.time, b.time));
        return this;
    }

    public int recordCount() {
        catchUp();
        return records.size();
    }

    /** The stored args of a setting command (see the table above), or null for another command. */
    public byte[] setting(int cmd) {
        byte[] args = settings.get(cmd);
        return args == null ? null : args.clone();
    }

    /** Changed on the detector itself: stored and, while connected, sent as the setting's answer. */
    public SimulatedDetector setSetting(int cmd, byte... args) {
        if (!store(cmd, args)) {
            throw new IllegalArgumentException("no setting 0x" + Integer.toHexString(cmd) + " of " + args.length + " bytes");
        }
        if (link != null) {
            link.send(concat(cmd, args));
        }
        return this;
    }

    /** Zone 1..10. */
    public int tempCompensation(int zone) {
        return tempCompensation[zone - 1];
    }

    /** Zone 1..10. */
    public int humCompensation(int zone) {
        return humCompensation[zone - 1];
    }

    public int language() {
        return language;
    }

    public long deviceTimeMillis() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** m, from the pressure and the last calibration; null without a pressure sensor. */
    public Float altitude() {
        return pressure == null ? null : (float) (altitudeRef + 44330 * (1 - Math.pow(pressure / pressureRef, 1 / 5.255)));
    }

    /** The image of the last completed OTA, or null. */
    public byte[] firmware() {
        return firmware;
    }

    public boolean isConnected() {
        return link != null;
    }

    boolean isInRange() {
        return inRange;
    }

    BleValueBean advertisement() {
        return new BleValueBean(mac, name, cid, vid, pid) {
        };
    }

    Link open() {
        handler = new Handler(Looper.getMainLooper());
        link = new Link();
        return link;
    }

    void opened() {
        link.start();
        if (reportIntervalMs > 0) {
            handler.postDelayed(report, reportIntervalMs);
        }
    }

    void closed() {
        link.shut();
        link = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void readingsChanged() {
        if (link != null) {
            link.send(concat(0x01, block()));
        }
    }

    private void pressureChanged() {
        if (pressure != null) {
            pressures.add(new long[]{deviceTimeMillis(), Math.round(pressure * 10)});
        }
    }

    /** Records the readings for each recording interval that has passed. */
    private void catchUp() {
        long step = (settings.get(0x09)[0] & 0xFF) * 60_000L;
        long now = deviceTimeMillis();
        while (step > 0 && lastRecordTime + step <= now) {
            lastRecordTime += step;
            records.add(new Record(lastRecordTime / 1000, block()));
        }
    }

    private boolean store(int cmd, byte[] args) {
        byte[] old = settings.get(cmd);
        if (old == null || old.length != args.length) {
            return false;
        }
        if (cmd == 0x09) {
            catchUp();
        }
        settings.put(cmd, args.clone());
        return true;
    }

    private void receive(byte[] p) {
        if (p.length == 0) {
            return;
        }
        int cmd = p[0] & 0xFF;
        boolean set = p.length >= 2 && p[1] == 1;
        boolean query = p.length == 1 || p[1] == 0;
        switch (cmd) {
            case 0x01:
                link.send(concat(0x01, block()));
                break;
            case 0x10:
                if (p.length >= 7) {
                    catchUp();
                    clockOffset = u32(p, 1) * 1000 - System.currentTimeMillis();
                    long now = deviceTimeMillis() / 1000;
                    link.send((byte) 0x10, (byte) (now >> 24), (byte) (now >> 16), (byte) (now >> 8), (byte) now, p[5], p[6]);
                }
                break;
            case 0x13:
                if (p.length >= 5) {
                    history(u32(p, 1));
                }
                break;
            case 0x15:
                link.send((byte) 0x15, (byte) (charging ? 1 : 0), (byte) battery);
                break;
            case 0x17:
                link.send(concat(0x17, mcuVersion.getBytes(StandardCharsets.US_ASCII)));
                break;
            case 0x18:
            case 0x19:
                compensation(cmd, p);
                break;
            case 0x1C:
                if (p.length >= 2) {
                    language = p[1] & 0xFF;
                }
                break;
            case 0x1F:
                if (pressure != null) {
                    if (set && p.length >= 6) {
                        altitudeRef = signed(u32(p, 2), 31) / 100f;
                        pressureRef = pressure;
                    }
                    link.send(concat(0x1F, altitudeBytes()));
                }
                break;
            case 0x20:
                records.clear();
                link.send((byte) 0x20, (byte) 0);
                break;
            case 0x27:
                if (pressure != null) {
                    weatherTips();
                }
                break;
            default:
                if (settings.containsKey(cmd) && (query || set && store(cmd, Arrays.copyOfRange(p, 2, p.length)))) {
                    link.send(concat(cmd, settings.get(cmd)));
                }
        }
    }

    private void history(long since) {
        catchUp();
        List<Record> newer = new ArrayList<>();
        for (Record record : records) {
            if (record.time > since) {
                newer.add(record);
            }
        }
        int total = newer.size();
        for (int n = 1; n <= total; n++) {
            long time = newer.get(n - 1).time;
            byte[] head = {0x13, 1, (byte) (n >> 8), (byte) n, (byte) (total >> 8), (byte) total,
                    (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time};
            byte[] frame = Arrays.copyOf(head, head.length + 14);
            System.arraycopy(newer.get(n - 1).block, 0, frame, head.length, 14);
            link.send(frame);
        }
        link.send((byte) 0x13, (byte) 0, (byte) (total >> 8), (byte) total);
    }

    private void compensation(int cmd, byte[] p) {
        int[] table = cmd == 0x18 ? tempCompensation : humCompensation;
        if (p.length >= 2 && p[1] == 1) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            answer.write(cmd);
            for (int i = 2; i + 1 < p.length; i += 2) {
                int zone = p[i] & 0xFF;
                if (zone >= 1 && zone <= 10) {
                    table[zone - 1] = signed(p[i + 1] & 0xFF, 7);
                    answer.write(zone);
                    answer.write(p[i + 1]);
                }
            }
            if (answer.size() > 1) {
                link.send(answer.toByteArray());
            }
        } else if (p.length >= 3 && p[1] == 0) {
            int zone = p[2] & 0xFF;
            if (zone == 0) {
                link.send(zones(cmd, table, 1, 6));
                link.send(zones(cmd, table, 7, 10));
            } else if (zone <= 10) {
                link.send(zones(cmd, table, zone, zone));
            }
        }
    }

    private static byte[] zones(int cmd, int[] table, int from, int to) {
        byte[] answer = new byte[1 + 2 * (to - from + 1)];
        answer[0] = (byte) cmd;
        for (int zone = from; zone <= to; zone++) {
            answer[1 + 2 * (zone - from)] = (byte) zone;
            answer[2 + 2 * (zone - from)] = (byte) magnitude(table[zone - 1], 7);
        }
        return answer;
    }

    private void weatherTips() {
        long now = deviceTimeMillis();
        long hour = 3_600_000L;
        int p = Math.round(pressure * 10);
        byte[] fishing = settings.get(0x22);
        byte[] alert = settings.get(0x23);
        int alertHours = alert[0] & 0xFF;
        int alertLimit = signed((alert[1] & 0xFF) << 8 | alert[2] & 0xFF, 15);
        int vary = p - pressureAt(now - alertHours * hour);
        boolean abnormal = alertLimit < 0 ? vary <= alertLimit : vary >= alertLimit;
        int hypoxia = (settings.get(0x24)[0] & 0xFF) << 8 | settings.get(0x24)[1] & 0xFF;
        int change = magnitude(vary, 15);
        byte[] head = {0x27,
                (byte) magnitude(trend(p - pressureAt(now - 24 * hour), fishing[0] & 0xFF), 7),
                (byte) magnitude(trend(p - pressureAt(now - 48 * hour), fishing[1] & 0xFF), 7),
                (byte) (abnormal ? 1 : 0), (byte) (p < hypoxia * 10 ? 1 : 0), (byte) (change >> 8), (byte) change};
        byte[] frame = Arrays.copyOf(head, head.length + 4);
        System.arraycopy(altitudeBytes(), 0, frame, head.length, 4);
        link.send(frame);
    }

    /** Change in 0.1 hPa against a limit in hPa: -1 fell, 2 rose, 1 steady. */
    private static int trend(int change, int limit) {
        return change <= -limit * 10 ? -1 : change >= limit * 10 ? 2 : 1;
    }

    /** Pressure in 0.1 hPa at a device time: the last value set by then, else the first one. */
    private int pressureAt(long time) {
        long[] at = pressures.get(0);
        for (long[] sample : pressures) {
            if (sample[0] <= time) {
                at = sample;
            }
        }
        return (int) at[1];
    }

    private byte[] altitudeBytes() {
        int cm = magnitude(Math.round(altitude() * 100), 31);
        return new byte[]{(byte) (cm >> 24), (byte) (cm >> 16), (byte) (cm >> 8), (byte) cm};
    }

    /** The 14-byte reading block (see the table above). */
    private byte[] block() {
        // zone index of the temperature: 0 up to -5 °C, 9 from 35 °C
        int zone = temperature == null ? -1 : Math.max(0, Math.min(9, (int) Math.floor((temperature + 10) / 5)));
        Float temp = temperature == null ? null : temperature + tempCompensation[zone];
        Integer hum = humidity == null ? null : Math.max(0, Math.min(100, humidity + (zone < 0 ? 0 : humCompensation[zone])));
        Float heat = heatIndex && temp != null && hum != null ? heatIndexOf(temp, hum) : null;
        int co2Value = co2 == null ? 0xFFFF : settings.get(0x04)[0] == 0 ? co2 : 0x7FFF;
        int[] fields = {co == null ? 0xFFFF : co, co2Value,
                temp == null ? 0xFFFF : magnitude(Math.round(temp * 100), 15),
                heat == null ? 0xFFFF : magnitude(Math.round(heat * 100), 15),
                pressure == null ? 0xFFFF : Math.round(pressure * 10)};
        return new byte[]{settings.get(0x0A)[0], settings.get(0x0B)[0],
                (byte) (fields[0] >> 8), (byte) fields[0], (byte) (fields[1] >> 8), (byte) fields[1],
                (byte) (fields[2] >> 8), (byte) fields[2], (byte) (hum == null ? 0xFF : hum), (byte) (uvi == null ? 0xFF : uvi),
                (byte) (fields[3] >> 8), (byte) fields[3], (byte) (fields[4] >> 8), (byte) fields[4]};
    }

    /** Heat index in °C (the US National Weather Service's formula). */
    private static float heatIndexOf(float celsius, int rh) {
        double t = celsius * 1.8 + 32;
        double hi = 0.5 * (t + 61 + (t - 68) * 1.2 + rh * 0.094);
        if ((hi + t) / 2 >= 80) {
            hi = -42.379 + 2.04901523 * t + 10.14333127 * rh - 0.22475541 * t * rh - 0.00683783 * t * t
                    - 0.05481717 * rh * rh + 0.00122874 * t * t * rh + 0.00085282 * t * rh * rh - 0.00000199 * t * t * rh * rh;
        }
        return (float) ((hi - 32) / 1.8);
    }

    private void ota(byte[] f) {
        if (f.length < 7 || ((f[1] & 0xFF) << 8 | f[2] & 0xFF) != f.length - 5 || f[4] != 0
                || AiLinkBleCheckUtil.getCrc16(Arrays.copyOfRange(f, 1, f.length - 2)) != ((f[f.length - 2] & 0xFF) << 8 | f[f.length - 1] & 0xFF)) {
            return;
        }
        switch (f[3]) {
            case 1: {
                otaSize = f.length >= 11 ? (int) u32(f, 5) : 0;
                otaNext = 1;
                ota.reset();
                int size = otaSize;
                otaAnswer(1, size >> 24, size >> 16, size >> 8, size, size > 0 ? 0 : 1);
                break;
            }
            case 2: {
                if (f.length < 11 || f.length > agreedMtu - 3) {
                    break;
                }
                boolean next = otaSize > 0 && ((f[5] & 0xFF) << 8 | f[6] & 0xFF) == otaNext;
                if (next) {
                    ota.write(f, 9, f.length - 11);
                    otaNext++;
                }
                otaAnswer(2, f[5], f[6], f[7], f[8], next ? 0 : 1);
                break;
            }
            case 3: {
                boolean done = otaSize > 0 && ota.size() == otaSize;
                otaAnswer(3, done ? 0 : 1);
                if (done) {
                    firmware = ota.toByteArray();
                    otaSize = 0;
                    if (upgradeVersion != null) {
                        mcuVersion = upgradeVersion;
                    }
                    handler.postDelayed(() -> AILinkBleManager.getInstance().drop(mac, 8), REBOOT_MS);
                }
                break;
            }
        }
    }

    private void otaAnswer(int type, int... fields) {
        byte[] frame = new byte[fields.length + 7];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) ((frame.length - 5) >> 8);
        frame[2] = (byte) (frame.length - 5);
        frame[3] = (byte) type;
        frame[4] = 1;
        for (int i = 0; i < fields.length; i++) {
            frame[5 + i] = (byte) fields[i];
        }
        int crc = AiLinkBleCheckUtil.getCrc16(Arrays.copyOfRange(frame, 1, frame.length - 2));
        frame[frame.length - 2] = (byte) (crc >> 8);
        frame[frame.length - 1] = (byte) crc;
        link.sendRaw(frame);
    }

    private static long u32(byte[] data, int at) {
        return (data[at] & 0xFFL) << 24 | (data[at + 1] & 0xFF) << 16 | (data[at + 2] & 0xFF) << 8 | data[at + 3] & 0xFF;
    }

    /** Sign-magnitude value with the sign at bit `bits` to int. */
    private static int signed(long value, int bits) {
        int magnitude = (int) (value & ((1L << bits) - 1));
        return (value >> bits & 1) == 1 ? -magnitude : magnitude;
    }

    /** int to sign-magnitude with the sign at bit `bits`. */
    private static int magnitude(int value, int bits) {
        return value < 0 ? 1 << bits | -value : value;
    }

    private static byte[] concat(int cmd, byte[] args) {
        byte[] payload = new byte[args.length + 1];
        payload[0] = (byte) cmd;
        System.arraycopy(args, 0, payload, 1, args.length);
        return payload;
    }

    private static final class Record {
        final long time;
        final byte[] block;

        Record(long time, byte[] block) {
            this.time = time;
            this.block = block;
        }
    }

    /** The app's side of the link to this detector. */
    final class Link extends BleDevice {
        Link() {
            super(advertisement(), bleVersion);
        }

        SimulatedDetector detector() {
            return SimulatedDetector.this;
        }

        @Override
        protected void transmit(byte[] frame) {
            byte[] payload = mcuPayload(frame);
            if (payload != null) {
                receive(payload);
            } else if (frame.length > 0 && (frame[0] & 0xFF) == 0xA5) {
                ota(frame);
            }
        }

        @Override
        protected int agreeMtu(int mtu) {
            agreedMtu = Math.min(mtu, MAX_MTU);
            return agreedMtu;
        }

        void start() {
            handshake();
        }

        void shut() {
            close();
        }

        /** Sends an MCU payload in an A7 frame. */
        void send(byte... payload) {
            notifyData(AiLinkBleCheckUtil.sendMcuDataFormat(cid, payload));
        }

        void sendRaw(byte[] frame) {
            notifyData(frame);
        }
    }
}
