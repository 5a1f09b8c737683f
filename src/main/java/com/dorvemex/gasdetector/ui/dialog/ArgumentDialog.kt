/*
 * Dialog with two buttons and a text carrying two clickable links, with its binding built by hand.
 * createView inflates the layout, checks its required child views one by one and builds the
 * binding from them, failing with the resource name of the first missing ID. initView composes the
 * text from string resources and attaches LinkSpan ranges, and initListener forwards the two
 * button taps to the listener given through setListener.
 */
package com.dorvemex.gasdetector.ui.dialog

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.listener.LinkSpan
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseDialogFragment
import com.dorvemex.gasdetector.databinding.DialogDataMenuBinding as TitleBarBinding

class ArgumentDialog : BaseDialogFragment() {

    private var binding: TitleBarBinding? = null
    /**
     * lateinit: a button tap before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnBtnClickListener

    init {
        cancelableOutside = false
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): ConstraintLayout {
        // Inflated with attachToRoot false and then added by hand when a container is given.
        val view = inflater.inflate(2131558468, container, false)
        if (container != null) {
            container.addView(view)
        }
        // 逐个检查必需的子视图，缺失时报告对应的 ID
        var missingId = 2131362437
        val firstText = view.findViewById<View>(2131362437) as TextView?
        if (firstText != null) {
            missingId = 2131362448
            val secondText = view.findViewById<View>(2131362448) as TextView?
            if (secondText != null) {
                missingId = 2131362451
                val thirdText = view.findViewById<View>(2131362451) as TextView?
                if (thirdText != null) {
                    missingId = 2131362521
                    if ((view.findViewById<View>(2131362521) as TextView?) != null) {
                        missingId = 2131362566
                        // The last two views are only checked for presence; the binding receives
                        // the root and the first three text views.
                        if ((view.findViewById<View>(2131362566) as View?) != null) {
                            val root = view as ConstraintLayout
                            binding = TitleBarBinding(root, firstText, secondText, thirdText, 1)
                            return root
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message; the check
        // order decides which ID is reported when several views are missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun setListener(listener: OnBtnClickListener) {
        this.listener = listener
    }

    override fun initViews(view: View) {

    }

    override fun initView() {
        val linkToEn = getString(R.string.dashboard_8)
        val introText = requireContext().getString(R.string.dashboard_4, linkToEn)
        val privacyPolicy = getString(R.string.dashboard_42)

        val argument = getString(R.string.dashboard_40)
        val privacy = getString(R.string.dashboard_41)
        // Both link words must appear in this joined text: indexOf returns -1 when one is absent,
        // and setSpan then rejects the negative start.
        val linkText = introText + "\n" + privacyPolicy
        val spannableString = SpannableString(linkText)
        // Only the first occurrence is linked; a word of length 5 found at index 12 gets the span
        // 12 to 17.
        val startIndexOfLinkURL = spannableString.indexOf(argument, 0, false)
        val endIndexOfLinkURL = startIndexOfLinkURL + argument.length
        val startIndexOfLinkMAP = spannableString.indexOf(privacy, 0, false)
        val endIndexOfLinkMAP = startIndexOfLinkMAP + privacy.length
        val clickableSpan1 = LinkSpan(this, 0)
        val clickableSpan2 = LinkSpan(this, 1)
        // INCLUSIVE_INCLUSIVE lets the span grow with text inserted at either edge.
        spannableString.setSpan(
            clickableSpan1,
            startIndexOfLinkURL,
            endIndexOfLinkURL,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            clickableSpan2,
            startIndexOfLinkMAP,
            endIndexOfLinkMAP,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // binding is set only in createView, so this relies on createView having already run.
        binding!!.thirdText.text = spannableString
        // Without LinkMovementMethod the TextView would not route taps to the spans.
        binding!!.thirdText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initListener() {
        binding!!.firstText.setOnClickListener {
            listener.onLeft()
        }
        binding!!.secondText.setOnClickListener {
            listener.onRight()
        }
    }

    /**
     * onLeft has an empty default body, so implementers only have to supply onRight.
     */
    interface OnBtnClickListener {
        fun onLeft() {
        }

        fun onRight()
    }
}
