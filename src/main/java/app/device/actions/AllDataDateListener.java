/*
 * Takes the date confirmed in a date picker on AllDataActivity and starts an AllDataQueryCoroutine
 * to load that day's history, while cancelling uses the interface's default behaviour.
 */
package app.device.actions;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        // Running in the activity's lifecycle scope means the query is cancelled once that
        // lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AllDataQueryCoroutine(year, month, day, this.activity, null));
    }
}
