/*
 * Click handler for the two unit options on FirstChooseUnitActivity. Kind 0 selects option2 and
 * deselects itemPpb, and other kinds select option2 and deselect itemPpm, which keeps the two
 * options mutually exclusive.
 */
package app.ui.handlers

import android.view.View
import android.widget.TextView
import com.dorvemex.gasdetector.ui.FirstChooseUnitActivity

class UnitOptionClickListener(
    private val option2: TextView,
    private val option1: FirstChooseUnitActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        when (kind) {
            // Clicking an option that is already selected does nothing. Otherwise the other view
            // is cleared and btnNext re-evaluated.
            0 -> if (!option2.isSelected) {
                option2.isSelected = true
                option1.getBinding().itemPpb.isSelected = false
                val e = option1.canProceed()
                // btnNext is enabled only when canProceed returns true, so this must run after
                // both selection flags have been updated.
                option1.getBinding().btnNext.isEnabled = e
            }
            else -> if (!option2.isSelected) {
                option2.isSelected = true
                option1.getBinding().itemPpm.isSelected = false
                val e = option1.canProceed()
                option1.getBinding().btnNext.isEnabled = e
            }
        }
    }
}
