/*
 * Sets up app-wide services. attachBaseContext starts the key-value store and applies the stored
 * language before the context is attached. On the first launch it stores the system locale's id as
 * that language. onCreate writes the service and privacy URLs into the store, then calls initSdk
 * only once the user has agreed to the policy. initSdk brings up the database, the BLE SDK and
 * manager, crash reporting, and a log writer that runs on its own HandlerThread.
 */
package com.dorvemex.fabisense

import android.app.Activity
import android.content.Context
import android.os.HandlerThread
import android.text.TextUtils
import app.device2.DorveMexKvStore as AppKvStore
import app.widget.DispatchAdapter
import app.ui.ThreadLocalStorage
import app.ui.ViewUtils
import app.view.util.ViewUtils as LocaleUtils
import channel.ChannelUtils
import com.google.gson.Gson
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.AILinkSDK
import com.pingwang.bluetoothlib.utils.BleLog
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.modulebase.base.BaseApplication
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV

class MyApplication : BaseApplication() {

    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            MMKV.initialize(base)
            // -1 means no language has been chosen yet, so the system locale's id is stored and
            // later launches reuse it.
            if (AppKvStore.languageId == -1) {
                AppKvStore.languageId = LocaleUtils.getSystemLocaleTag().id
            }
            // The locale is applied to base before super.attachBaseContext, so the attached
            // context resolves resources in the stored language.
            LocaleUtils.setAppLocale(base, AppKvStore.languageId)
        }
        super.attachBaseContext(base)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
    }

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)

        // These four URLs are rewritten on every process start, so values stored earlier are
        // replaced.
        AppKvStore.serviceUrl = "https://terms.example/app/service.html"
        AppKvStore.privacyUrl = "https://terms.example/app/privacy.html"
        AppKvStore.serviceUrlCN = "https://terms.example/app/service-cn.html"
        AppKvStore.privacyUrlCN = "https://terms.example/app/privacy-cn.html"

        // Without agreement to the policy, onCreate starts none of the SDKs.
        if (AppKvStore.agreePolicy) {
            initSdk()
        }
    }

    override fun initSdk() {
        AppDatabase.init(this)
        AILinkSDK.getInstance().init(this)
        val instance2 = AILinkBleManager.getInstance()
        instance2.init(this, null)
        CrashReport.initCrashReport(this.applicationContext, "YOUR_BUGLY_APP_ID", false)

        var logPath = ViewUtils.getLogFolderPath(this)
        // Debug is on only when the channel name contains "beta" in any case, so a channel such as
        // "Beta_01" turns it on.
        ViewUtils.debugEnabled = ChannelUtils.getChannel(this).contains("beta", ignoreCase = true)
        logPath = ViewUtils.getLogFolderPath(this)
        Gson()
        // The log thread and writer are created only when the log folder path is non-empty.
        if (!TextUtils.isEmpty(logPath) && !TextUtils.isEmpty("logs.txt")) {
            // The thread is started here because its looper is read on the next statement, and a
            // HandlerThread has no looper until it runs.
            val otherTag = HandlerThread("TagOther").also {
                ViewUtils.logThread = it
                it.start()
            }
            ViewUtils.logWriter = DispatchAdapter(ThreadLocalStorage(otherTag.looper, logPath), 12)
        }
        // BleLog is given the same folder and file name, and this call runs whether or not the
        // writer was created.
        BleLog.init(logPath, "logs.txt", false)
    }
}
