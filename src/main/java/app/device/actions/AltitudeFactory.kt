/*
 * Supplies objects for AltitudeSettingActivity, with kind choosing which one: the wheel confirm
 * listener, the inflated view binding, two resolved colours, a tinted icon drawable, the
 * activity's default view model factory and creation extras, or a MacViewModelFactory for the
 * device. Every result is returned as Any, so callers must cast to the type their kind yields. The
 * binding branch checks each required child view in a fixed order and throws when one is absent.
 * The drawable branch reads the activity's existing binding, so it can run only once that binding
 * is available.
 */
package app.device.actions

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.databinding.ActivityAltitudeSettingBinding as AltitudeBinding
import app.ui.color.ColorResolver
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import app.ui.helpers.MacViewModelFactory
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.AltitudeSettingActivity
import android.view.View

class AltitudeFactory(
    private val activity: AltitudeSettingActivity,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        val a = activity
        when (kind) {
            0 -> return AltitudeWheelListener(a)

            1 -> {
                // missingId is moved forward before each lookup, so when a lookup returns null it
                // still holds the ID of the first absent view, which the exception reports by
                // resource name.
                var missingId: Int
                val layoutInflater = a.layoutInflater
                val altitudeView =
                    layoutInflater.inflate(R.layout.activity_altitude_setting, null as ViewGroup?, false)
                val rootView = altitudeView as ConstraintLayout
                missingId = R.id.title_bar
                val childView = altitudeView.findViewById<View>(R.id.title_bar)
                if (childView != null) {
                    // The title bar only has to be present; it is not passed to AltitudeBinding.
                    missingId = R.id.icon
                    val imageView = altitudeView.findViewById<View>(R.id.icon) as ImageView?
                    if (imageView != null) {
                        missingId = R.id.left_text
                        val leftText = altitudeView.findViewById<View>(R.id.left_text) as TextView?
                        if (leftText != null) {
                            missingId = R.id.right_text
                            val rightText = altitudeView.findViewById<View>(R.id.right_text) as TextView?
                            if (rightText != null) {
                                missingId = R.id.altitude_tips_bottom
                                val tipsBottom =
                                    altitudeView.findViewById<View>(R.id.altitude_tips_bottom) as TextView?
                                if (tipsBottom != null) {
                                    missingId = R.id.altitude_tips_top
                                    val tipsTop =
                                        altitudeView.findViewById<View>(R.id.altitude_tips_top) as TextView?
                                    if (tipsTop != null) {
                                        missingId = R.id.value
                                        val value =
                                            altitudeView.findViewById<View>(R.id.value) as ConstraintLayout?
                                        if (value != null) {
                                            // The binding is built only when every checked view is
                                            // found; any null lookup falls through to the
                                            // exception below.
                                            return AltitudeBinding(
                                                rootView,
                                                imageView,
                                                leftText,
                                                rightText,
                                                tipsBottom,
                                                tipsTop,
                                                value
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val missingName = altitudeView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(missingName))
            }

            2 -> {
                // Kinds 2 and 3 return a colour int resolved from a colour resource against the
                // activity.
                val randomNumber = R.color.baseFF30
                val resolved = ColorResolver.getColor(a, randomNumber)
                return resolved
            }

            3 -> {
                val randomNumber = R.color.baseFF90
                val value = ColorResolver.getColor(a, randomNumber)
                return value
            }

            4 -> {
                val f = a.binding.icon
                val fd = f.drawable
                val f2 = R.color.baseFF20
                val color = ColorResolver.getColor(a.activityContext, f2)
                // mutate gives the drawable its own state, so setting the tint list here does not
                // change other drawables loaded from the same resource; the tinted drawable is
                // what gets returned.
                return fd.mutate().also { DrawableTint.setTintList(it, ColorStateList.valueOf(color)) }
            }

            // Kinds 5 and 6 hand back the activity's own default view model factory and creation
            // extras unchanged.
            5 -> return a.defaultViewModelProviderFactory
            6 -> return a.defaultViewModelCreationExtras
            else -> {
                val dType = a.deviceMac
                // The view model is keyed by deviceMac and built through deviceOptionsViewModelProvider.
                val x = deviceOptionsViewModelProvider
                val arr = MacViewModelFactory(dType, x)
                return arr
            }
        }
    }
}
