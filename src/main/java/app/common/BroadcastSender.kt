package app.common

import android.content.Context
import android.content.Intent

/** Sends the app's internal broadcasts (device renamed, data deleted, BLE and OTA status). */
object BroadcastSender {

    /**
     * Sends [intent] to the app's own receivers. They are registered NOT_EXPORTED, so the intent
     * is addressed to the app's package. Without a context nothing is sent.
     */
    @JvmStatic
    fun send(context: Context?, intent: Intent) {
        if (context == null) return
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }
}
