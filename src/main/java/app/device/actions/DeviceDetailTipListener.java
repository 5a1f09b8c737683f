/*
 * Confirms device removal from DeviceDetailActivity. The right button launches
 * DeviceDeleterKt.deleteDevice in the DeviceViewModel's scope, and the left button uses the
 * interface default.
 */
package app.device.actions;

import androidx.lifecycle.ViewModelKt;

import app.device.DeviceDeleterKt;
import app.device.DeviceViewModel;

import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity;
import com.dorvemex.gasdetector.ui.dialog.TipDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        // Because it runs in the view model's scope, the delete keeps going until that view model
        // is cleared, not just while the activity is shown. No dispatcher is given, so it starts
        // on the scope's own context.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeviceDeleterKt.deleteDevice(viewModel, continuation));
    }
}
