package com.dorvemex.gasdetector

import org.junit.runner.notification.RunListener

/**
 * The test JVM's handler of uncaught errors, set before any test: the crash reporter (Bugly) that the app starts
 * hands a stray background error on to the handler it found, and without one it ends the whole JVM.
 */
class UncaughtErrorsPrinted : RunListener() {
    init {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("uncaught in ${thread.name}:")
            error.printStackTrace()
        }
    }
}
