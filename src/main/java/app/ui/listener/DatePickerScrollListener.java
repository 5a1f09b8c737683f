/*
 * Stores the wheel position in the dialog's selectDay during scrolling and again when scrolling
 * finishes, so the field follows intermediate positions, not just the final one.
 */
package app.ui.listener;

import com.dorvemex.gasdetector.ui.dialog.DatePickerDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

public final class DatePickerScrollListener implements TextScrollTimeView.OnScrollListener {
    public final DatePickerDialog picker;

    public DatePickerScrollListener(DatePickerDialog datePicker) {
        this.picker = datePicker;
    }

    @Override
    public final void onScroll(int position, String text) {
        this.picker.selectDay = position;
    }

    @Override
    public final void onScrollFinish(int position, String text) {
        this.picker.selectDay = position;
    }
}
