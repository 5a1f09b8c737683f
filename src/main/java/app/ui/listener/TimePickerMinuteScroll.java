/*
 * Updates the dialog's selectMinute only when scrolling finishes; intermediate scroll events go to
 * the interface's DefaultImpls.onScroll, so the stored minute never reflects a position passed
 * mid-scroll.
 */
package app.ui.listener;

import com.dorvemex.gasdetector.ui.dialog.TimePickerDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

public final class TimePickerMinuteScroll implements TextScrollTimeView.OnScrollListener {
    public final TimePickerDialog picker;

    public TimePickerMinuteScroll(TimePickerDialog timePicker) {
        this.picker = timePicker;
    }

    @Override
    public final void onScroll(int position, String text) {
        TextScrollTimeView.OnScrollListener.DefaultImpls.onScroll(this, position, text);
    }

    @Override
    public final void onScrollFinish(int position, String text) {
        this.picker.selectMinute = position;
    }
}
