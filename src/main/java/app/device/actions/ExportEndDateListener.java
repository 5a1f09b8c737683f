/*
 * Stores the end date from a date picker in DataExportActivity's end fields and shows it as the
 * hint of the export end date item, formatted for the activity's locale, while cancelling uses the
 * interface default.
 */
package app.device.actions;

import app.util.ResultUtils;

import com.dorvemex.gasdetector.ui.device.DataExportActivity;
import com.dorvemex.gasdetector.ui.dialog.DatePickerDialog;

public final class ExportEndDateListener implements DatePickerDialog.OnBtnClickListener {
    public final DataExportActivity activity;

    public ExportEndDateListener(DataExportActivity activity) {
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
        // The month is passed on exactly as the picker gave it, and formatDate gets day first and
        // year last.
        String entmgmt = ResultUtils.formatDate(day, month, year, activity.locale);
        activity.getBinding().getExportEndDateItem().setHint(entmgmt);
    }
}
