/*
 * Tests GasButtonAdapter by creating and binding one view holder per position, then reading the
 * bound TextView's text, text colour, background and text size. The language id is written to the
 * settings store before the adapter is built and bound, and the expected text size depends on it:
 * English always gets 26sp, simplified Chinese gets 20sp on one button. Colours are compared after
 * resolving them through ColorResolver, so the assertions hold whatever the colour resources
 * contain.
 */
package app.adapter

import android.app.Application
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.device2.DorveMexKvStore
import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.GasBtnBean
import language.OptionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gas button row of the device screens: only the selected button is styled as selected. */
@RunWith(RobolectricTestRunner::class)
class GasButtonAdapterTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Each call creates a new holder, so two calls for the same position give two separate views;
     * the FrameLayout parent only supplies layout params, and the view type is always passed as 0.
     */
    private fun bound(adapter: GasButtonAdapter, position: Int): TextView {
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, position)
        // The cast assumes onCreateViewHolder returns a GasButtonViewHolder whose binding root is
        // a TextView.
        return (holder as GasButtonViewHolder).binding.root
    }

    @Test
    fun onlyTheSelectedButtonIsStyledAsSelected() {
        DorveMexKvStore.languageId = OptionItem.EN.id
        val adapter = GasButtonAdapter(app, listOf(GasBtnBean(0, "CO", false), GasBtnBean(1, "CO2", true)))
        // The selection is set before any bind, so both bound views see position 1 as selected.
        adapter.selectedPosition = 1
        val first = bound(adapter, 0)
        val second = bound(adapter, 1)
        assertEquals("CO2", second.text.toString())
        // The selected button's text is white and the unselected one's is text_dark.
        assertEquals(ColorResolver.getColor(app, R.color.white), second.currentTextColor)
        assertEquals(ColorResolver.getColor(app, R.color.text_dark), first.currentTextColor)
        // two buttons of one style do not share a background (one drawable keeps one button's bounds)
        assertNotSame(first.background, bound(adapter, 0).background)
        // Under English the smaller text never applies.
        val sp26 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26f, app.resources.displayMetrics)
        // The delta absorbs float rounding in the sp-to-pixel conversion.
        assertEquals(sp26, second.textSize, 0.01f)
    }

    @Test
    fun chineseUsesTheSmallerTextOnlyWhereTheButtonAsksForIt() {
        // No selectedPosition is set here, so the 20sp size follows the second bean, the one built
        // with true, and not the selection.
        DorveMexKvStore.languageId = OptionItem.ZH_HANS.id
        val adapter = GasButtonAdapter(app, listOf(GasBtnBean(0, "CO", false), GasBtnBean(1, "CO2", true)))
        val sp = { v: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, app.resources.displayMetrics) }
        assertEquals(sp(26f), bound(adapter, 0).textSize, 0.01f)
        assertEquals(sp(20f), bound(adapter, 1).textSize, 0.01f)
    }
}
