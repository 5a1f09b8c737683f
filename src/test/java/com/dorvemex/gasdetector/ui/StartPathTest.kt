/*
 * Follows the first-run path. The splash screen hands over to FirstChooseUnitActivity, whose
 * policy dialog, unit choice and agreement checkbox lead to MainActivity, and whose agreement
 * links open WebActivity. Robolectric records started intents without launching them, so each step
 * checks the next intent along with the flags stored in DorveMexKvStore.
 */
package com.dorvemex.gasdetector.ui

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.device2.DorveMexKvStore
import com.dorvemex.fabisense.SplashActivity
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.ArgumentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The launcher's way to the first-run screen, and from there to the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StartPathTest {

    @Test
    fun firstLaunchGoesFromSplashToFirstChooseUnit() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Three simulated seconds let the splash's delayed hand-over run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(FirstChooseUnitActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun agreeChooseUnitTickAndNextOpensMain() {
        val activity = Robolectric.buildActivity(FirstChooseUnitActivity::class.java).setup().get()
        // Idling lets the policy dialog that opens with the screen be committed, so it can be
        // found by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ArgumentDialog::class.java.name) as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btn_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The right button accepts the dialog and stores the accepted flag.
        assertTrue(DorveMexKvStore.appAgreePolicyDialog)

        val binding = activity.getBinding()
        binding.itemPpb.performClick()
        // Choosing itemPpb alone leaves Next disabled; only ticking the agreement box enables it.
        assertFalse(binding.btnNext.isEnabled)
        binding.checkboxAgreeTheAgreement.isChecked = true
        assertTrue(binding.btnNext.isEnabled)
        binding.btnNext.performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Finishing the path stores tempUnit as 1 and the agreement flag.
        assertEquals(1, DorveMexKvStore.tempUnit)
        assertTrue(DorveMexKvStore.agreePolicy)
    }

    @Test
    fun theAgreementLinksOpenTheirPagesAndDisagreeLeaves() {
        val activity = Robolectric.buildActivity(FirstChooseUnitActivity::class.java).setup().get()
        val text = activity.getBinding().agreementProtocol.text as Spanned
        // The spans are sorted by where they start, so last() is the final link in the text, the
        // one that opens the privacy page.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        spans.last().onClick(activity.getBinding().agreementProtocol)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        assertEquals(DorveMexKvStore.privacyUrl, intent.getStringExtra("LOAD_URL"))
        // The recorded intent starts the web screen, which loads the URL passed in LOAD_URL.
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals(DorveMexKvStore.privacyUrl, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ArgumentDialog::class.java.name) as DialogFragment
        // The left button refuses the policy, closes the screen and leaves the accepted flag
        // false.
        dialog.requireView().findViewById<View>(R.id.btn_left).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(DorveMexKvStore.appAgreePolicyDialog)
    }
}
