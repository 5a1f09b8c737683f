// Stands in for the vendor BLE SDK (com.pingwang.bluetoothlib): the SDK's own log.
package com.pingwang.bluetoothlib.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** After init, each SDK log line is appended to path/fileName; with logcat true it goes to logcat as well. */
public final class BleLog {
    private static File file;
    private static boolean logcat;

    private BleLog() {
    }

    public static void init(String path, String fileName, boolean logcat) {
        BleLog.file = path == null || path.isEmpty() ? null : new File(path, fileName);
        BleLog.logcat = logcat;
    }

    public static void i(String tag, String msg) {
        if (logcat) {
            Log.i(tag, msg);
        }
        if (file == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("BleLog", "cannot write " + file, e);
        }
    }
}
