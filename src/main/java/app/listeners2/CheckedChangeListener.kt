package app.listeners2

import android.view.KeyEvent
import android.widget.CompoundButton
import com.dorvemex.gasdetector.ui.FirstChooseUnitActivity

class CheckedChangeListener(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
       buttonView: CompoundButton,
       isChecked: Boolean
    ) {
        // Any kind but 0 expects a FirstChooseUnitActivity; a mismatched target throws
        // ClassCastException.
        when (kind) {
            // Kind 0 was a copy of Material's internal Chip group listener; a ChipGroup keeps its own
            // selection through the public Chip API, so nothing is left to do here.
            0 -> {}
            else -> {
                val host = target as FirstChooseUnitActivity
                val canProceed = host.canProceed()
                // Recomputed on every toggle, so the button follows the current selection.
                host.getBinding().btnNext.isEnabled = canProceed
            }
        }
    }
}
