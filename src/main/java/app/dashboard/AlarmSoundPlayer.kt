/*
 * Decides whether the looping alert tone should sound, then starts or stops one shared MediaPlayer
 * to match. deviceMap holds the latest reading for each device, keyed by the address passed to
 * BleConnectManager.getDevice. Each updateAlarmSound call rescans the whole map against the global
 * sound switch, the connection state and each device's cached alarm config. The player is built
 * from the bundled asset on the first alarm and kept afterwards, so later alarms prepare and
 * restart the same object.
 */
package app.dashboard

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.dorvemex.libdatabase.entity.DeviceData
import com.dorvemex.modulebase.base.BaseApplication
import app.device2.DorveMexKvStore as AppKvStore
import app.device2.DeviceConfigCache
import ble.gasdetector.BleConnectManager

object AlarmSoundPlayer {

    /**
     * Once created it is kept. stop() leaves it in the stopped state, so the start path must call
     * prepare() again before start().
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /**
     * An entry with a null value, or whose key has no device in BleConnectManager, never sets off
     * the alarm.
     */
    @JvmField
    val deviceMap = HashMap<String, DeviceData?>()

    @JvmStatic
    fun updateAlarmSound() {
        val soundEnabled = AppKvStore.appAlarmSoundSwitch
        // Every entry is checked; the sound plays if any connected device is above its alarm level.
        val shouldPlay = soundEnabled && deviceMap.count { (macAddress, deviceData) ->
            if (BleConnectManager.getDevice(macAddress) != null && deviceData != null) {
                // The config is looked up by the reading's own macAddress, not by the map key.
                val config = DeviceConfigCache.loadDeviceConfig(deviceData.macAddress)

                // A reading strictly above coAlarmLow alarms: with a limit of 35, a value of 36
                // alarms and 35 does not. A null reading counts as no alarm.
                val coAlarm = deviceData.co?.let { coValue ->
                    coValue.toInt() > config.coAlarmLow
                } ?: false

                // CO2 counts only when the device config has co2Function enabled.
                val co2Alarm = deviceData.co2?.let { co2Value ->
                    config.co2Function && co2Value.toInt() > config.co2AlarmLow
                } ?: false

                coAlarm || co2Alarm
            } else {
                false
            }
        } > 0

        if (shouldPlay) {
            try {
                if (mediaPlayer == null) {
                    val appContext = BaseApplication.appContext
                    if (appContext != null) {
                        // use closes the descriptor once setDataSource has read it. startOffset
                        // and length pick out the asset's region of the shared file.
                        val afd: AssetFileDescriptor = appContext.assets.openFd("alert.mp3")
                        mediaPlayer = afd.use {
                            MediaPlayer().apply {
                                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                                // Looping keeps the tone going until a later call finds no alarm
                                // and stops it.
                                isLooping = true
                            }
                        }
                    }
                }

                val player = mediaPlayer
                // A player that is already playing is left alone, so repeated calls do not restart
                // the tone.
                if (player != null && !player.isPlaying) {
                    player.prepare()
                    player.start()
                    player.setOnCompletionListener(AlarmCompletionListener())
                }
            } catch (e: Exception) {
            }
        } else {
            // This only stops playback. The player object stays for the next alarm.
            val player = mediaPlayer
            if (player != null && player.isPlaying) {
                player.stop()
            }
        }
    }

}
