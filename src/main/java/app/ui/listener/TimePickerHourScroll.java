package app.ui.listener;

import com.dorvemex.gasdetector.ui.dialog.TimePickerDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

/**
 * Updates the dialog's selectHour only when scrolling finishes; intermediate scroll events go to
 * the interface's DefaultImpls.onScroll, so the stored hour never reflects a position passed
 * mid-scroll.
 */
public final class TimePickerHourScroll implements TextScrollTimeView.OnScrollListener {
    public final TimePickerDialog picker;

    public TimePickerHourScroll(TimePickerDialog timePicker) {
        this.picker = timePicker;
    }

    @Override
    public final void onScroll(int position, String text) {
        TextScrollTimeView.OnScrollListener.DefaultImpls.onScroll(this, position, text);
    }

    @Override
    public final void onScrollFinish(int position, String text) {
        this.picker.selectHour = position;
    }
}
