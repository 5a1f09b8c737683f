package windowcompat

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/** Edge-to-edge on API 29+: the system draws no contrast scrim behind the transparent bars. */
@RequiresApi(Build.VERSION_CODES.Q)
object WindowApi29 {
    @JvmStatic
    fun configure(window: Window) {
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = false
    }
}
