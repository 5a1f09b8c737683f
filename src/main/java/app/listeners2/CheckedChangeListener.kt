package app.listeners2

import android.view.KeyEvent
import android.widget.CompoundButton
import app.callbacks.GroupCallback
import app.chipgroup.ChipSelectionGroup
import com.google.android.material.chip.Chip
import com.dorvemex.gasdetector.ui.FirstChooseUnitActivity

class CheckedChangeListener(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
       buttonView: CompoundButton,
       isChecked: Boolean
    ) {
        // kind 0 expects a Chip and any other value a FirstChooseUnitActivity; a mismatched target
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val host = target as Chip
                val adapter = host.j
                if (adapter != null) {
                    val group = (adapter as GroupCallback).target as ChipSelectionGroup
                    val allowed = if (isChecked) {
                        group.check(host)
                    } else {
                        group.uncheck(host, group.uncheckOption)
                    }
                    // Notify only when the check or uncheck call reports that the change was
                    // accepted.
                    if (allowed) {
                        group.notifyCheckedChanged()   // selection of the group changed
                    }
                }
                // Runs whether or not a group is attached or accepted the change.
                val delegate = host.i
                if (delegate != null) {
                    delegate.onCheckedChanged(buttonView, isChecked)
                }
            }
            else -> {
                val host = target as FirstChooseUnitActivity
                val canProceed = host.canProceed()
                // Recomputed on every toggle, so the button follows the current selection.
                host.getBinding().btnNext.isEnabled = canProceed
            }
        }
    }
}
