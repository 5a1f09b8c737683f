package app.device.actions;

import com.dorvemex.gasdetector.ui.device.TempHumCompensationActivity;
import com.dorvemex.gasdetector.ui.dialog.TipDialog;

import app.devices.adapter.CompensationAdapter;
import ble.gasdetector.GasDetectorDevice;

public final class TempHumCompensationTipListener implements TipDialog.OnBtnClickListener {
    public final TempHumCompensationActivity activity;

    public TempHumCompensationTipListener(TempHumCompensationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft() {
        TipDialog.OnBtnClickListener.DefaultImpls.onLeft(this);
    }

    @Override
    public void onRight() {
        CompensationAdapter adapter = this.activity.getCompensationAdapter();
        int count = adapter.items.size();
        // reset every entry to the middle of its value range
        for (int i = 0; i < count; i++) {
            adapter.items.get(i).setHumIndex(adapter.items.get(i).getHumArray().length / 2);
            adapter.items.get(i).setTempIndex(adapter.items.get(i).getTempArray().length / 2);
        }
        int count2 = adapter.items.size();
        adapter.a.d(0, count2, null);
        GasDetectorDevice detector = this.activity.getViewModel().getDevice();
        if (detector != null) {
            detector.commandFormatter.getClass();
            detector.sendRaw(new byte[0]);
            detector.sendRaw(new byte[0]);
        }
    }
}
