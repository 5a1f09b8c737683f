/*
 * When the scroll view finishes initializing, scrolls it to the dialog's selectMinute, so the
 * minute wheel opens at the stored minute rather than at its default position.
 */
package app.ui.listener;

import com.dorvemex.gasdetector.ui.dialog.TimePickerDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

public final class TimePickerMinuteInit implements TextScrollTimeView.OnInitListener {
    public final TextScrollTimeView scrollView;
    public final TimePickerDialog picker;

    public TimePickerMinuteInit(TextScrollTimeView timeView, TimePickerDialog timePicker) {
        this.scrollView = timeView;
        this.picker = timePicker;
    }

    @Override
    public final void onInit() {
        int minute = this.picker.selectMinute;
        this.scrollView.scrollToPos(minute);
    }
}
