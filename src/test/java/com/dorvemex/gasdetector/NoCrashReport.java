package com.dorvemex.gasdetector;

import android.content.Context;
import com.tencent.bugly.crashreport.CrashReport;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests and the start run without the crash reporter (Bugly): offline it only tries its server, and a second
 * stray background error on a thread of the same name (a coroutine worker's) makes it end the whole test JVM.
 */
@Implements(CrashReport.class)
public class NoCrashReport {
    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
