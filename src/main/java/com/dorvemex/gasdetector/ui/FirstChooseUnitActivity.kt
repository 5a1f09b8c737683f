/*
 * First-run screen where the user picks one of two unit options and accepts the agreements before
 * moving on. initListener turns the two agreement titles inside the intro text into clickable
 * spans, and it shows the policy dialog while the stored agreement flag is false. initView hands
 * the unit items, the checkbox and the next button to external listeners that receive this
 * activity. canProceed allows progress only when a unit is selected and the checkbox is ticked.
 */
package com.dorvemex.gasdetector.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners2.CheckedChangeListener
import app.listeners.ClickDispatcher
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ui.dialog.ArgumentDialog
import app.device2.DorveMexKvStore as AppKvStore
import com.dorvemex.gasdetector.databinding.ActivityFirstChooseUnitBinding
import handlers.ArgumentDialogListener
import app.ui.handlers.LinkClickSpan
import app.ui.handlers.UnitOptionClickListener
import app.ui.color.ColorResolver

class FirstChooseUnitActivity : BaseActivity() {
    /**
     * Renames the delegate's generated getter on the JVM so that it does not clash with
     * getBinding().
     */
    @get:JvmName("lazyBinding")
    private val binding: ActivityFirstChooseUnitBinding by lazy {
        ActivityFirstChooseUnitBinding.inflate(layoutInflater)
    }

    companion object {
        val defaultUnit = 0
    }

    override fun initListener() {
        // Initialize agreement link text
        val allTextString = getString(R.string.first_use_text)
        val userAgreementTextString = getString(R.string.user_agreement_title)
        val privacyAgreementTextString = getString(R.string.first_use_agreement)
        val spannableStringBuilder = SpannableStringBuilder(allTextString)
        // indexOf gives -1 when a title is missing from the text, and setSpan then throws, so
        // every translation of first_use_text must contain both titles.
        val userAgreementIndex = allTextString.indexOf(userAgreementTextString)
        val privacyAgreementIndex = allTextString.indexOf(privacyAgreementTextString)
        val color = ColorResolver.getColor(
            this,
            R.color.colorPrimary
        )

        // The last argument tells the two spans apart: 1 for the privacy range, 0 for the user
        // agreement range.
        val privacyAgreementClickSpan = LinkClickSpan(this, color, 1)
        val userAgreementClickSpan = LinkClickSpan(this, color, 0)

        spannableStringBuilder.setSpan(
            userAgreementClickSpan, userAgreementIndex,
            userAgreementIndex + userAgreementTextString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.setSpan(
            privacyAgreementClickSpan, privacyAgreementIndex,
            privacyAgreementIndex + privacyAgreementTextString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without a link movement method, the TextView does not deliver taps to clickable spans.
        binding.agreementProtocol.movementMethod = LinkMovementMethod.getInstance()

        binding.agreementProtocol.text = spannableStringBuilder

        // Shown each time initListener runs, until the stored flag becomes true.
        if (!AppKvStore.appAgreePolicyDialog) {
            // Show dialog
            val dialog = ArgumentDialog()
            dialog.setListener(ArgumentDialogListener(this))
            dialog.showDialog(supportFragmentManager)
        }
    }

    override fun initView() {
        getBinding().itemPpm.setOnClickListener(UnitOptionClickListener(getBinding().itemPpm, this, 0))
        getBinding().itemPpb.setOnClickListener(UnitOptionClickListener(getBinding().itemPpb, this, 1))
        getBinding().checkboxAgreeTheAgreement.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        getBinding().btnNext.setOnClickListener(ClickDispatcher(this, 1))
    }

    override fun getLeftIconRes(): Int {
        return -1
    }

    override fun getTitleRes(): Int {
        return R.string.first_choose_unit_text
    }

    override fun getTextSize(): Float {
        return 16f
    }

    override fun getContentLayout(): ConstraintLayout {
        return getBinding().root
    }

    fun getBinding(): ActivityFirstChooseUnitBinding {
        return binding
    }

    /**
     * E.g. ppb selected with the checkbox unchecked gives false; either unit together with the
     * ticked checkbox gives true.
     */
    fun canProceed(): Boolean {
        return (getBinding().itemPpm.isSelected || getBinding().itemPpb.isSelected)
                && getBinding().checkboxAgreeTheAgreement.isChecked
    }
}
