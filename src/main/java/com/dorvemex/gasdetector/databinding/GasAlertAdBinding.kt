/*
 * Gives typed access to the advert layout. Inflate builds the view tree and passes it to bind,
 * which resolves the image and its close button by ID. The constructor is public, so callers can
 * also build the class directly from views they already hold.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout gas_alert_ad: the recommended-goods advert. */
class GasAlertAdBinding(
    val root: ConstraintLayout,
    val image: ImageView,
    val closeButton: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GasAlertAdBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GasAlertAdBinding {
            // With a null parent, as in the one-argument overload, the root's layout_ attributes
            // have no parent to produce layout params from until it is added somewhere.
            val root = inflater.inflate(R.layout.gas_alert_ad, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GasAlertAdBinding {
            // A missing ID throws NullPointerException that names the resource. The cast to the
            // slot's type is unchecked until a field is used.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // iv_ad fills image and iv_close fills closeButton, in constructor order.
            return GasAlertAdBinding(root as ConstraintLayout, need(R.id.iv_ad), need(R.id.iv_close))
        }
    }
}
