/*
 * Stores the end date from a date picker in DataBulkDeleteActivity's end fields and shows it as
 * the hint of the end date item, formatted for the activity's locale, while cancelling uses the
 * interface default.
 */
package app.device.actions;

import app.util.ResultUtils;

import com.dorvemex.gasdetector.ui.device.DataBulkDeleteActivity;
import com.dorvemex.gasdetector.ui.dialog.DatePickerDialog;

public final class BulkDeleteDateListener implements DatePickerDialog.OnBtnClickListener {
    public final DataBulkDeleteActivity activity;

    public BulkDeleteDateListener(DataBulkDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DatePickerDialog.OnBtnClickListener.DefaultImpls.onCancel(this);
    }

    @Override
    public void onConfirm(int year, int month, int day) {
        activity.endYear = year;
        activity.endMonth = month;
        activity.endDay = day;
        // formatDate takes the parts as day, month, year, the reverse of the picker's order.
        String entmgmt = ResultUtils.formatDate(day, month, year, activity.locale);
        activity.getBinding().getEndDateItem().setHint(entmgmt);
    }
}
