package com.dorvemex.modulebase.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The app's base: keeps the application context and the activity on screen, and offers the hook that
 * starts the SDKs once the user has agreed to the policy.
 */
open class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        registerActivityLifecycleCallbacks(this)
    }

    /** Starts the database, BLE, crash reporting and logging. */
    open fun initSdk() {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    companion object {
        @JvmStatic
        lateinit var appContext: Context

        @JvmStatic
        var currentActivity: Activity? = null

        /** (source, title string res, description string res): a notice for the user, set by the main screen. */
        @JvmStatic
        var globalCallback: ((Any?, Int, Int) -> Unit)? = null
    }
}
