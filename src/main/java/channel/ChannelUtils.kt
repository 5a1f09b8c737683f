package channel

import android.content.Context
import android.content.pm.PackageManager

/** The distribution channel the app was built for: the manifest's "CHANNEL" meta-data, "" when none. */
object ChannelUtils {
    @JvmStatic
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}
