package tasks

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

/** Kind 1: writes the app's baseline profile, run a few seconds after start (DispatchRunnable kind 5). */
class ContextTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        ProfileInstaller.writeProfile(context)
    }
}
