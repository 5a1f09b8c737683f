/*
 * Hosts the advert layout inside this ConstraintLayout and holds its root, image and close button
 * in a binding once both children are found. Clicks on the close button go to a ClickDispatcher
 * built with this view and the code 8. The closeListener property only stores or returns a
 * BooleanConsumer.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.GasAlertAdBinding as WheelOneDialogBinding
import app.listeners.ClickDispatcher
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import android.view.View

class GasAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    val binding: WheelOneDialogBinding
    private var _closeListener: BooleanConsumer? = null

    var closeListener: BooleanConsumer?
        get() = this._closeListener
        set(value) {
            _closeListener = value
        }

    init {
        // attachToRoot is false, so the returned view is the layout's own root; it is added on the
        // next line and later cast for the binding.
        val view = LayoutInflater.from(context).inflate(R.layout.gas_alert_ad, this, false)
        this.addView(view)

        // A required child view that is missing is reported by its resource name
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required child is looked up at once, and a missing one throws here rather than
        // failing later at the first use.
        val image = view.findViewById<View>(2131362036) as ImageView?
            ?: throw missingView(2131362036)
        val closeButton = view.findViewById<View>(2131362037) as ImageView?
            ?: throw missingView(2131362037)
        // The cast assumes the root of gas_alert_ad is a ConstraintLayout; any other root type
        // throws ClassCastException.
        binding = WheelOneDialogBinding(view as ConstraintLayout, image, closeButton)

        closeButton.setOnClickListener(ClickDispatcher(this, 8))
    }
    companion object {
        const val DEFAULT_STATE = 0
    }

    /** Told when the advert is closed. */
    fun interface BooleanConsumer {
        fun accept(value: Boolean)
    }
}
