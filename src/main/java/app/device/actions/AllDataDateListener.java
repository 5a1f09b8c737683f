package app.device.actions;

import androidx.lifecycle.Q_2;

import app.coroutine2.CoroutineLauncher;

import com.dorvemex.gasdetector.ui.device.AllDataActivity;
import com.dorvemex.gasdetector.ui.dialog.DatePickerDialog;

public final class AllDataDateListener implements DatePickerDialog.OnBtnClickListener {
    public final AllDataActivity activity;

    public AllDataDateListener(AllDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DatePickerDialog.OnBtnClickListener.DefaultImpls.onCancel(this);
    }

    @Override
    public void onConfirm(int year, int month, int day) {
        CoroutineLauncher.launch(Q_2.e(this.activity), null, new AllDataQueryCoroutine(year, month, day, this.activity, null), 3);
    }
}
