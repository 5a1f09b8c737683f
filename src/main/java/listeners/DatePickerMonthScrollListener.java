package listeners;

import com.dorvemex.gasdetector.ui.dialog.DatePickerDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

/**
 * Month wheel of the date picker: a new month can change which days are in range.
 */
public final class DatePickerMonthScrollListener implements TextScrollTimeView.OnScrollListener {
    public final DatePickerDialog picker;

    public DatePickerMonthScrollListener(DatePickerDialog datePicker) {
        this.picker = datePicker;
    }

    @Override
    public final void onScroll(int position, String text) {
        // The day list is rebuilt only once the wheel stops.
        TextScrollTimeView.OnScrollListener.DefaultImpls.onScroll(this, position, text);
    }

    @Override
    public final void onScrollFinish(int position, String text) {
        this.picker.selectMonth = position;
        this.picker.updateDayList();
        this.picker.getBinding().getDayWheel().scrollToPos(this.picker.selectDay);
    }
}
