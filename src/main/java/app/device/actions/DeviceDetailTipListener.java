package app.device.actions;

import androidx.lifecycle.Q_2;

import app.coroutine2.CoroutineLauncher;
import app.device.DeviceDeleter;
import app.device.DeviceViewModel;

import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity;
import com.dorvemex.gasdetector.ui.dialog.TipDialog;

public final class DeviceDetailTipListener implements TipDialog.OnBtnClickListener {
    public final DeviceDetailActivity activity;

    public DeviceDetailTipListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft() {
        TipDialog.OnBtnClickListener.DefaultImpls.onLeft(this);
    }

    @Override
    public void onRight() {
        DeviceViewModel viewModel = activity.getViewModel();
        CoroutineLauncher.launch(Q_2.g(viewModel), null, new DeviceDeleter(viewModel, null), 3);
    }
}
