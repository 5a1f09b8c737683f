/*
 * Acts on the data menu dialog on AllDataActivity. Export opens DataExportActivity for the current
 * device through ViewHelper, bulk delete opens DataBulkDeleteActivity through a result launcher,
 * and cancel does nothing.
 */
package app.device.actions;

import android.content.Intent;

import app.ui.compat.ViewHelper;
import androidx.activity.result.ActivityResultLauncher;

import com.dorvemex.gasdetector.ui.device.AllDataActivity;
import com.dorvemex.gasdetector.ui.device.DataBulkDeleteActivity;
import com.dorvemex.gasdetector.ui.device.DataExportActivity;
import com.dorvemex.gasdetector.ui.dialog.DataMenuDialog;

public final class AllDataMenuListener implements DataMenuDialog.OnDialogItemListener {
    public final AllDataActivity activity;

    public AllDataMenuListener(AllDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExport() {
        ViewHelper.openDeviceActivity(this.activity, DataExportActivity.class, this.activity.getDeviceMac());
    }

    @Override
    public void onBulkDelete() {
        Intent intent = new Intent(this.activity, DataBulkDeleteActivity.class);
        // The device MAC is passed under the extra key "deviceMac". The launcher used is the
        // activity's export launcher, and when it is null the delete screen is not opened.
        intent.putExtra("deviceMac", this.activity.getDeviceMac());
        ActivityResultLauncher<Intent> launcher = this.activity.getExportLauncher();
        if (launcher != null) {
            launcher.launch(intent);
        }
    }

    @Override
    public void onCancel() {
    }
}
