/*
 * Passes the hour and minute confirmed in a time picker to the static
 * DataBulkDeleteActivity.applyStartRange, together with the activity it should update, while
 * cancelling falls back to the interface's default handling.
 */
package app.device.actions;

import com.dorvemex.gasdetector.ui.device.DataBulkDeleteActivity;
import com.dorvemex.gasdetector.ui.dialog.TimePickerDialog;

public final class BulkDeleteStartTimeListener implements TimePickerDialog.OnBtnClickListener {
    public final DataBulkDeleteActivity activity;

    public BulkDeleteStartTimeListener(DataBulkDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        TimePickerDialog.OnBtnClickListener.DefaultImpls.onCancel(this);
    }

    @Override
    public void onConfirm(int hour, int minute) {
        DataBulkDeleteActivity.applyStartRange(this.activity, hour, minute);
    }
}
