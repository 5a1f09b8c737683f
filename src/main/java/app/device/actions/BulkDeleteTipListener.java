/*
 * Confirms a bulk delete over a fixed time span. Confirming launches a DeleteDataRangeTask for
 * that span in the view model's scope on the IO dispatcher, while dismissing uses the interface
 * default.
 */
package app.device.actions;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.device.DeleteDataRangeTask;
import app.device.DeviceDetailViewModel2;

import com.dorvemex.gasdetector.ui.device.DataBulkDeleteActivity;
import com.dorvemex.gasdetector.ui.dialog.TipDialog;

public final class BulkDeleteTipListener implements TipDialog.OnBtnClickListener {
    public final DataBulkDeleteActivity activity;
    /**
     * Both bounds are captured when the listener is built, so changing the pickers after the
     * dialog opens does not change the span this confirmation deletes.
     */
    public final long startTime;
    public final long endTime;

    public BulkDeleteTipListener(DataBulkDeleteActivity activity, long startTime, long endTime) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onLeft() {
        TipDialog.OnBtnClickListener.DefaultImpls.onLeft(this);
    }

    @Override
    public void onRight() {
        DeviceDetailViewModel2 viewModel = activity.getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteDataRangeTask(viewModel, startTime, endTime).run(continuation));
    }
}
