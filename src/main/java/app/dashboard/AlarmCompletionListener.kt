package app.dashboard

import android.media.MediaPlayer

/**
 * Keeps the alarm sound going: when the player reaches the end of alert.mp3 it starts again from
 * the beginning, until AlarmSoundPlayer stops it.
 */
class AlarmCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.seekTo(0)
        mp.start()
    }
}
