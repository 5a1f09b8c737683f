/*
 * Passes the hour and minute confirmed in a time picker to the static
 * DataBulkDeleteActivity.applyEndRange, together with the activity it should update, while
 * cancelling falls back to the interface's default handling.
 */
package app.device.actions;

import com.dorvemex.gasdetector.ui.device.DataBulkDeleteActivity;
import com.dorvemex.gasdetector.ui.dialog.TimePickerDialog;

public final class BulkDeleteEndTimeListener implements TimePickerDialog.OnBtnClickListener {
    public final DataBulkDeleteActivity activity;

    public BulkDeleteEndTimeListener(DataBulkDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        TimePickerDialog.OnBtnClickListener.DefaultImpls.onCancel(this);
    }

    @Override
    public void onConfirm(int hour, int minute) {
        DataBulkDeleteActivity.applyEndRange(this.activity, hour, minute);
    }
}
