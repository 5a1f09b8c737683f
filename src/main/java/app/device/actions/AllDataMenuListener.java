package app.device.actions;

import android.content.Intent;

import app.ui.compat.ViewHelper;
import app.util.DecimalFormatter;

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
        ViewHelper.openDeviceActivity(this.activity, DataExportActivity.class, this.activity.getTitleText());
    }

    @Override
    public void onBulkDelete() {
        Intent intent = new Intent(this.activity, DataBulkDeleteActivity.class);
        DecimalFormatter.attachTitle(intent, this.activity.getTitleText());
        androidx.activity.result.d_2 launcher = this.activity.exportLauncher;
        if (launcher != null) {
            launcher.a(intent);
        }
    }

    @Override
    public void onCancel() {
    }
}
