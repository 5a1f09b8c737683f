/*
 * When the scroll view finishes initializing, scrolls it to the dialog's selectHour, so the hour
 * wheel opens at the stored hour rather than at its default position.
 */
package app.ui.listener;

import com.dorvemex.gasdetector.ui.dialog.TimePickerDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

public final class TimePickerHourInit implements TextScrollTimeView.OnInitListener {
    public final TextScrollTimeView scrollView;
    public final TimePickerDialog picker;

    public TimePickerHourInit(TextScrollTimeView timeView, TimePickerDialog timePicker) {
        this.scrollView = timeView;
        this.picker = timePicker;
    }

    @Override
    public final void onInit() {
        int hour = this.picker.selectHour;
        this.scrollView.scrollToPos(hour);
    }
}
