package app.device.actions;

import android.content.Intent;

import app.livedata.MutableValue;

import com.dorvemex.gasdetector.ui.device.AddDeviceActivity;
import com.dorvemex.gasdetector.ui.device.BaroUnitActivity;
import com.dorvemex.gasdetector.ui.dialog.TipDialog;

public final class AddDeviceTipListener implements TipDialog.OnBtnClickListener {
    public final AddDeviceActivity activity;

    public AddDeviceTipListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft() {
        TipDialog.OnBtnClickListener.DefaultImpls.onLeft(this);
    }

    @Override
    public void onRight() {
        AddDeviceActivity activity = this.activity;
        Integer unit = (Integer) ((MutableValue) activity.getViewModel().deviceType.getValue()).getValue();
        // only type 3 goes on to the baro unit screen
        if (unit == null || 3 != unit.intValue()) {
            activity.finishWithResult();
        } else {
            androidx.activity.result.d_2 launcher = activity.permissionLauncher;
            if (launcher != null) {
                launcher.a(new Intent(activity, BaroUnitActivity.class));
            }
        }
    }
}
