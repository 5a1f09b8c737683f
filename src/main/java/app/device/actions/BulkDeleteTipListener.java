package app.device.actions;

import androidx.lifecycle.Q_2;

import app.coroutine2.CoroutineLauncher;
import app.coroutine2.IoDispatcher;
import app.device.DeleteDataRangeTask;
import app.device.DeviceDetailViewModel2;

import com.dorvemex.gasdetector.ui.device.DataBulkDeleteActivity;
import com.dorvemex.gasdetector.ui.dialog.TipDialog;

public final class BulkDeleteTipListener implements TipDialog.OnBtnClickListener {
    public final DataBulkDeleteActivity activity;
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
        DeviceDetailViewModel2 viewModel = (DeviceDetailViewModel2) activity.viewModel.getValue();
        CoroutineLauncher.launch(Q_2.g(viewModel), IoDispatcher.dispatcher, new DeleteDataRangeTask(viewModel, startTime, endTime, null), 2);
    }
}
