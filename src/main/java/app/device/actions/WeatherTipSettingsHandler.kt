/*
 * Updates WeatherTipSettingsActivity views from one-argument callbacks selected by [kind]. Kind 0
 * forwards a string to updateHint. Kind 1 sets the fishing weather view's visibility from a
 * feature list. Kind 2 builds the message input hint, and every other kind builds the unit input
 * hint, each by appending the activity's warning text to the given string. Each branch casts its
 * argument to the type its kind expects and returns Unit.
 */
package app.device.actions

import app.ui.compat.SpannableFactory
import com.dorvemex.gasdetector.ui.device.WeatherTipSettingsActivity
import feature.ConcentrationUnit as DeviceFeature
import kotlin.jvm.internal.Lambda

/**
 * 内部 lambda 列表，通过 [kind] 区分：
 *  0=updateHint,1=fishingWeatherVisibility,2=msgHint,
 *  3=unitHint
 */
class WeatherTipSettingsHandler(
    @JvmField val activity: WeatherTipSettingsActivity,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> {
            val str = param as String
            activity.updateHint(str)
            Unit
        }
        1 -> {
            val list = param as List<Any?>
            // Visibility depends only on whether the list holds FISHING_WEATHER. Other entries are
            // ignored, and an empty list takes the not-found value.
            activity.getBinding().fishingWeatherView.setVisibility(
                if (list.contains(DeviceFeature.FISHING_WEATHER)) 0 else 8
            )
            Unit
        }
        2 -> {
            val str0 = param as String
            // The hint is the given text followed by warnMsg, converted to a String.
            activity.getBinding().msgInput.setHint(SpannableFactory.newBuilder(str0).append(
                activity.warnMsg
            ).toString())
            Unit
        }
        else -> {
            val str1 = param as String
            // The hint is built the same way but appends warnUnit, and the result goes to the unit
            // input.
            activity.getBinding().unitInput.setHint(SpannableFactory.newBuilder(str1).append(
                activity.warnUnit
            ).toString())
            Unit
        }
    }
}
