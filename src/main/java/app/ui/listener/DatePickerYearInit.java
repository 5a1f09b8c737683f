/*
 * When the scroll view finishes initializing, scrolls it to the dialog's selectDay position, so
 * the view opens at the stored selection rather than at its default position.
 */
package app.ui.listener;

import com.dorvemex.gasdetector.ui.dialog.DatePickerDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

public final class DatePickerYearInit implements TextScrollTimeView.OnInitListener {
    public final TextScrollTimeView scrollView;
    public final DatePickerDialog picker;

    public DatePickerYearInit(TextScrollTimeView timeView, DatePickerDialog datePicker) {
        this.scrollView = timeView;
        this.picker = datePicker;
    }

    @Override
    public final void onInit() {
        int position = this.picker.selectDay;
        this.scrollView.scrollToPos(position);
    }
}
