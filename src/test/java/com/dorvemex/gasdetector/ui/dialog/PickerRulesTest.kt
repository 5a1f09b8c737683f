/*
 * Shows each picker dialog on a plain FragmentActivity, moves its wheels directly and reads the
 * dialog's own lists and selections back. Every test shows the dialog through the activity's
 * supportFragmentManager and then calls settle, so the main looper runs the queued fragment
 * transaction before any wheel, binding or view is touched. Picks leave through the listener's
 * onConfirm and are collected in a list, so each test checks for exactly one call with the
 * expected values.
 */
package com.dorvemex.gasdetector.ui.dialog

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util.ResultUtils
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The pickers' rules: dates stay in min..max, the second wheel follows the ends of the first. */
@RunWith(RobolectricTestRunner::class)
class PickerRulesTest {

    /**
     * JUnit builds a new instance for each test. setup() takes the activity through create, start
     * and resume, so its fragment manager accepts the dialog transactions.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Advances the paused main looper by 100 ms of device time, running posted tasks and any
     * delayed ones that fall due within it.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun datePickerKeepsTheDateInsideItsRange() {
        val picked = ArrayList<String>()
        val builder = DatePickerDialogBuilder("Start date")
        builder.year = 2019
        builder.month = 1
        builder.day = 1
        // The range runs from 2024-03-15 to 2024-05-10, so the month wheel should list 3, 4 and 5,
        // March's days should start at 15 and May's should end at 10.
        builder.startDayTime = ResultUtils.toMillis(2024, 3, 15)
        builder.endDayTime = ResultUtils.toMillis(2024, 5, 10)
        builder.listener = object : DatePickerDialog.OnBtnClickListener {
            override fun onConfirm(year: Int, month: Int, day: Int) {
                picked += "$year-$month-$day"
            }
        }
        val dialog = builder.buildDialog()
        dialog.showDialog(activity.supportFragmentManager)
        settle()

        // 2019-01-01 lies before the range: it is pulled up to its first day.
        assertEquals(listOf(3, 4, 5), dialog.monthList.map { it.first })
        // Each dayList pair carries the day number in first, as monthList carries the month.
        assertEquals(15, dialog.dayList.first().first)
        // Moving to the last month ends the days at the range's last day.
        dialog.binding!!.monthWheel.scrollToPos(5)
        assertEquals(10, dialog.dayList.last().first)
        // The day picked earlier, 15, lies past May's new end of 10, so the selection is pulled
        // down to 10 rather than kept.
        assertEquals(10, dialog.selectDay)
        dialog.requireView().findViewById<View>(R.id.confirm_btn).performClick()
        settle()

        // The values are joined without zero padding, so May 10 arrives as 2024-5-10.
        assertEquals(listOf("2024-5-10"), picked)
    }

    @Test
    fun secondWheelSwitchesListAtEitherEndOfTheFirst() {
        val picked = ArrayList<String>()
        val dialog = WheelTwoDialog()
        dialog.arguments = Bundle().apply {
            putStringArrayList("firstList", arrayListOf("-5", "0", "5", "10"))
            putString("firstSelectValue", "0")
            putStringArrayList("secondList", arrayListOf(".0", ".2", ".4", ".6", ".8"))
            putString("secondSelectValue", ".8")
            // As the assertions below expect, topLimitList replaces the second list while the
            // first wheel is on its first entry, -5. The selected .8 is not in it and falls to .2,
            // its last entry.
            putStringArrayList("topLimitList", arrayListOf(".0", ".2"))
            // bottomLimitList applies on the last entry, 10, and leaves only .0.
            putStringArrayList("bottomLimitList", arrayListOf(".0"))
        }
        dialog.listener = object : WheelTwoDialog.OnBtnClickListener {
            override fun onConfirm(itemFirst: String, itemSecond: String) {
                picked += itemFirst + itemSecond
            }
        }
        dialog.showDialog(activity.supportFragmentManager)
        settle()

        val first = dialog.binding.firstWheel
        first.scrollToText("-5")
        assertEquals(".2", dialog.secondSelectValue)
        // A middle entry restores the full second list, and .2 stays selected because that list
        // contains it.
        first.scrollToText("5")
        assertEquals(arrayListOf(".0", ".2", ".4", ".6", ".8"), dialog.secondList)
        assertEquals(".2", dialog.secondSelectValue)
        first.scrollToText("10")
        assertEquals(".0", dialog.secondSelectValue)
        dialog.requireView().findViewById<View>(R.id.confirm_btn).performClick()
        settle()

        // The listener gets both parts as strings and the test joins them, so 10 and .0 give 10.0.
        assertEquals(listOf("10.0"), picked)
    }

    /**
     * NATIVE graphics mode makes draw() rasterise real pixels into the bitmap; without it the rows
     * would not differ in colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWheelDrawsThePickedItemDarkest() {
        val dialog = WheelOneDialog()
        dialog.arguments = Bundle().apply {
            // 60min is the third of the five labels, which is why index 2 is expected.
            putParcelableArrayList("dataList", arrayListOf(15, 30, 60, 90, 120).mapTo(ArrayList()) { SettingItemBean(it, "${it}min") })
            putString("selectValue", "60min")
        }
        dialog.showDialog(activity.supportFragmentManager)
        settle()

        val wheel = dialog.requireView().findViewById<TextScrollTimeView>(R.id.wheel)
        val bitmap = Bitmap.createBitmap(wheel.width, wheel.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE) }.also { wheel.draw(it) }
        // the darkest pixel (sum of red, green and blue) of each of the five rows
        val rowHeight = wheel.height / 5
        // For each band, this takes the smallest red+green+blue sum over all its pixels. White
        // sums to 765, so a lower value means darker ink.
        val darkest = (0 until 5).map { row ->
            (row * rowHeight until (row + 1) * rowHeight).minOf { y ->
                (0 until wheel.width).minOf { x -> bitmap.getPixel(x, y).let { Color.red(it) + Color.green(it) + Color.blue(it) } }
            }
        }
        // the centre row holds the item OK sets, drawn darker than every other row
        assertEquals(2, dialog.index)
        // The centre row must be strictly darker than each of the other four, and the message
        // prints all five sums on failure.
        assertTrue("rows $darkest", (0 until 5).filter { it != 2 }.all { darkest[2] < darkest[it] })
    }
}
