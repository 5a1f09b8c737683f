/*
 * Shows TipDialog with a title and content, checks the texts it puts in its views, presses the
 * right button, and expects exactly one onRight call and the fragment gone from the manager.
 */
package com.dorvemex.gasdetector.ui.dialog

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorvemex.gasdetector.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen asks through TipDialog and gets the button the user pressed. */
@RunWith(RobolectricTestRunner::class)
class TipDialogTest {

    @Test
    fun rightButtonClosesTheDialogAndReachesTheScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pressed = ArrayList<String>()
        val dialog = TipDialog()
        dialog.arguments = Bundle().apply {
            putString("title", "Delete device")
            putString("content", "Delete this device and its data?")
        }
        dialog.listener = object : TipDialog.OnBtnClickListener {
            override fun onLeft() {
                pressed += "left"
            }

            override fun onRight() {
                pressed += "right"
            }
        }

        dialog.showDialog(activity.supportFragmentManager)
        // idle() runs the queued show transaction. The dialog has no view until it does, so
        // requireView would throw.
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        assertEquals("Delete this device and its data?", view.findViewById<TextView>(R.id.content).text.toString())
        // No button text is passed in the arguments, so the right button reading R.string.yes is
        // the dialog's default.
        assertEquals(activity.getString(R.string.yes), view.findViewById<TextView>(R.id.right_btn).text.toString())

        view.findViewById<View>(R.id.right_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("right"), pressed)
        // A null lookup under the class-name tag shows the right button also dismissed the dialog
        // and removed its fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag(TipDialog::class.java.name))
    }
}
