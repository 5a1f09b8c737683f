/*
 * Handles the two buttons of a tip dialog shown by AddDeviceActivity. Dismiss falls back to the
 * dialog interface's default behaviour. Confirm reads the current value of the view model's device
 * list and then either finishes the activity with a result or opens BaroUnitActivity through the
 * activity's permission launcher.
 */
package app.device.actions;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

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
        Integer unit = activity.getViewModel().getDeviceList().getValue();
        // only type 3 goes on to the baro unit screen
        if (unit == null || 3 != unit.intValue()) {
            activity.finishWithResult();
        } else {
            // The launcher may be null, in which case nothing happens and the activity stays open.
            ActivityResultLauncher<Intent> launcher = activity.getPermissionLauncher();
            if (launcher != null) {
                launcher.launch(new Intent(activity, BaroUnitActivity.class));
            }
        }
    }
}
