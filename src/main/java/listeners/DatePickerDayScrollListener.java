package listeners;

import com.dorvemex.gasdetector.ui.dialog.DatePickerDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

/**
 * Year wheel of the date picker: a new year can change which months and days are in range.
 */
public final class DatePickerDayScrollListener implements TextScrollTimeView.OnScrollListener {
    public final DatePickerDialog picker;

    public DatePickerDayScrollListener(DatePickerDialog datePicker) {
        this.picker = datePicker;
    }

    @Override
    public final void onScroll(int position, String text) {
        // The lists are rebuilt only once the wheel stops.
        TextScrollTimeView.OnScrollListener.DefaultImpls.onScroll(this, position, text);
    }

    @Override
    public final void onScrollFinish(int position, String text) {
        this.picker.selectYear = position;
        this.picker.updateMonthList();
        this.picker.updateDayList();
        // The month wheel's own listener then brings the day wheel to selectDay.
        this.picker.getBinding().getMonthWheel().scrollToPos(this.picker.selectMonth);
    }
}
