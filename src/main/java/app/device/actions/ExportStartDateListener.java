/*
 * Stores the start date from a date picker in DataExportActivity's start fields and shows it as
 * the hint of the export start date item, formatted for the activity's locale, while cancelling
 * uses the interface default.
 */
package app.device.actions;

import app.util.ResultUtils;

import com.dorvemex.gasdetector.ui.device.DataExportActivity;
import com.dorvemex.gasdetector.ui.dialog.DatePickerDialog;

public final class ExportStartDateListener implements DatePickerDialog.OnBtnClickListener {
    public final DataExportActivity activity;

    public ExportStartDateListener(DataExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DatePickerDialog.OnBtnClickListener.DefaultImpls.onCancel(this);
    }

    @Override
    public void onConfirm(int year, int month, int day) {
        activity.startYear = year;
        activity.startMonth = month;
        activity.startDay = day;
        // The month is passed on exactly as the picker gave it, and formatDate gets day first and
        // year last.
        String entmgmt = ResultUtils.formatDate(day, month, year, activity.locale);
        activity.getBinding().getExportStartDateItem().setHint(entmgmt);
    }
}
